/*
 * Keeps remembered login accounts, a current account and password, and a device id in a private
 * SharedPreferences file named after the store argument. The account list is one comma-joined
 * string, which saveAccount rewrites with the newest account first. Each account's password and
 * type live under keys built by pwdKey and typeKey. Passwords go through seal before being
 * written, so the file holds keystore-encrypted text, an empty string, or nothing. Every setter
 * commits at once through the single editor created in the constructor.
 */
package com.vellavik.jrlogon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class SdkCore {

    private Context context;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SdkCore(Context context, String store) {
        this.context = context;
        // Each store name gets its own file, so instances built with different names never see
        // each other's accounts.
        this.prefs = this.context.getSharedPreferences("KZjr_" + store, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public String[] getAccountList() {
        // Returns null, not an empty array, when nothing is saved. split drops the empty piece
        // left by the final comma, so "b,a," gives two entries. Account names must not contain
        // commas.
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

    /**
     * The password as stored: sealed with an AES key that the Android keystore keeps (IV and
     * ciphertext in Base64), so the preferences never hold it in the clear. An empty password
     * stays empty; where no keystore key can be had, null, and no password is kept.
     */
    private String seal(String pwd) {
        if (pwd == null || pwd.length() == 0) {
            return pwd;
        }
        // Keystore-held AES keys need API 23, so earlier systems keep no password.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            // The key is created once under a fixed alias and reused by every later call and every
            // store.
            if (!store.containsAlias("KZjr_pwd")) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder("KZjr_pwd",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
                generator.generateKey();
            }
            // Each init picks a fresh random IV, so sealing the same password twice gives
            // different text. The IV is written before the colon because GCM cannot decrypt
            // without it.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, store.getKey("KZjr_pwd", null));
            byte[] sealed = cipher.doFinal(pwd.getBytes("UTF-8"));
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("KZSDKAccountStore", "No keystore key; the password is not kept", e);
            return null;
        }
    }

    public void saveAccount(String account, String pwd, String type) {
        String[] accountList = getAccountList();
        // The given account goes first, and any saved entry equal to it ignoring case is skipped.
        // For example, the list "a,b," becomes "B,a," after saveAccount("B", ...).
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

        // A null password or type leaves the stored value as it was. An empty password is stored
        // as empty. A failed seal writes null, which the editor treats as removing the key.
        if (null != pwd) {

            String key = pwdKey(account);
            editor.putString(key, seal(pwd));
            editor.commit();
        }

        if (null != type) {

            String key = typeKey(account);
            editor.putString(key, type);
            editor.commit();
        }
    }

    /**
     * Sets the current account, then the bare password key, committing twice. Unlike saveAccount,
     * it leaves the account list alone.
     */
    public void saveCredentials(String account, String pwd) {
        setAccount(account);
        setPassword(pwd);
    }

    /**
     * An account that is unset or empty comes back as null.
     */
    public String getAccount() {
        String account = this.prefs.getString("account__", "");
        if ((account != null) && (account.length() > 0)) {
            return account;
        }
        return null;
    }

    public void setAccount(String account) {
        editor.putString("account__", account);
        editor.commit();
    }

    /**
     * Uses the key "pwd__" with no account suffix, the same key pwdKey("") would give. It
     * therefore holds one current password, separate from the per-account ones.
     */
    public void setPassword(String pwd) {
        editor.putString("pwd__", seal(pwd));
        editor.commit();
    }

    /**
     * Writes an empty string rather than removing the key, which matches what seal returns for an
     * empty password. resetPassword does the same.
     */
    public void clearPassword() {
        editor.putString("pwd__", "");
        editor.commit();
    }

    public void resetPassword() {
        clearPassword();
    }

    /**
     * Returns an empty string until setDeviceId has stored a value.
     */
    public String getDeviceId() {
        return this.prefs.getString("deviceId", "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString("deviceId", deviceId);
        editor.commit();
    }
}
