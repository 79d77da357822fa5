/*
 * Lazily created singleton over the account PrefsStore, keeping a single mobile string.
 */
package com.vellavik.jr.financial.calc;

import com.vellavik.jr.financial.util.PrefsStore;

/** The mobile of the last login, offered again on the login forms. */
public class AccountTracker {

    private PrefsStore prefs;

    private AccountTracker() {
        prefs = PrefsStore.open("account");
    }

    public static AccountTracker getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final AccountTracker INSTANCE = new AccountTracker();
    }

    public void setAccount(String mobile) {
        // Overwrites the previous value, so only the latest login is kept.
        prefs.putString("mobile", mobile);
    }

    public String getSavedMobile() {
        // Empty when no login was saved.
        return prefs.getString("mobile", "");
    }
}
