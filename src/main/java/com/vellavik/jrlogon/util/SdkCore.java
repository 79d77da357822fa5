package com.vellavik.jrlogon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SdkCore {

    private Context context;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SdkCore(Context context, String store) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("KZjr_" + store, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public String[] getAccountList() {
        String accountList = this.prefs.getString("accountList", "");
        Log.d("KZSDKAccountStore", "AccountList:" + accountList);
        if (accountList != null && accountList.length() > 0) {
            return accountList.split(",");
        }
        return null;
    }

    private String pwdKey(String account) {
        return "pwd__" + account;
    }

    private String typeKey(String account) {
        return "type__" + account;
    }

    public void saveAccount(String account, String pwd, String type) {
        String[] accountList = getAccountList();
        String newAccountList = account + ',';
        if (accountList != null) {
            for (int i = 0; i < accountList.length; i++) {
                if (!accountList[i].equalsIgnoreCase(account)) {
                    newAccountList += accountList[i];
                    newAccountList += ',';
                }
            }
        }
        editor.putString("accountList", newAccountList);
        editor.commit();

        if (null != pwd) {

            String key = pwdKey(account);
            editor.putString(key, pwd);
            editor.commit();
        }

        if (null != type) {

            String key = typeKey(account);
            editor.putString(key, type);
            editor.commit();
        }
    }

    public void saveCredentials(String account, String pwd) {
        setAccount(account);
        setPassword(pwd);
    }

    public String getAccount() {
        String account = this.prefs.getString("account__", "");
        if ((account != null) && (account.length() > 0)) {
            return account;
        }
        return null;
    }

    public void setAccount(String accout) {
        editor.putString("account__", accout);
        editor.commit();
    }

    public void setPassword(String pwd) {
        editor.putString("pwd__", pwd);
        editor.commit();
    }

    public void clearPassword() {
        editor.putString("pwd__", "");
        editor.commit();
    }

    public void resetPassword() {
        clearPassword();
    }

    public String getDeviceId() {
        return this.prefs.getString("deviceId", "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString("deviceId", deviceId);
        editor.commit();
    }
}
