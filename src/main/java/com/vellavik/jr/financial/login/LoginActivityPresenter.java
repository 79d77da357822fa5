/*
 * Holds the LoginActivity passed at construction and adds no behaviour beyond BasePresenter.
 */
package com.vellavik.jr.financial.login;

import com.vellavik.jr.financial.base.BasePresenter;

public class LoginActivityPresenter extends BasePresenter {
    private final LoginActivity view;

    public LoginActivityPresenter(LoginActivity view) {
        this.view = view;
    }

}
