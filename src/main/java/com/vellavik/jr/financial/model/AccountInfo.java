/*
 * Single-flag result type of the SMS-code request; the presenters shown never read it.
 */
package com.vellavik.jr.financial.model;

public class AccountInfo {
    private boolean accountExist;  // 用户是否注册过

    public boolean isAccountExist() {
        return accountExist;
    }

    public void setAccountExist(boolean accountExist) {
        this.accountExist = accountExist;
    }
}
