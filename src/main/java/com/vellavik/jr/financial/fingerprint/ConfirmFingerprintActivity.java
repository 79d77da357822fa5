/*
 * Shows a fingerprint sign-in screen with the session's mobile number masked. It opens a
 * FingerprintDialog that reports back through onAuthSuccess, which sets RESULT_OK and finishes.
 * The boolean passed to newIntent becomes checkMode. In that mode the close icon is hidden and the
 * back key is swallowed, so the user must authenticate, switch to the pattern lock or log out.
 * When the pattern lock is chosen, its RESULT_OK comes back through onActivityResult and is passed
 * on to the caller the same way.
 */
package com.vellavik.jr.financial.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.patternlock.ConfirmPatternActivity;
import com.vellavik.jr.financial.patternlock.PatternLockManager;
import com.vellavik.jr.financial.util.StringMasker;

import java.security.KeyStore;

import javax.crypto.Cipher;

@TargetApi(value = Build.VERSION_CODES.M)
public class ConfirmFingerprintActivity extends BaseActivity implements FingerprintAuthenticator.FingerprintAuthListener {
    /**
     * Request code that lets onActivityResult recognise the result coming back from the
     * pattern-lock screen.
     */
    private static final int REQ_CONFIRM_PATTERN = 100;

    @BindView(R.id.username) TextView mUsername;

    @BindView(R.id.change_login_method) TextView mChangeLoginMethod;

    @BindView(R.id.change_account) TextView mChangeAccount;

    @BindView(R.id.login_fingerprint) TextView mLoginFingerprint;

    @BindView(R.id.close) ImageView mClose;

    private KeyStore keyStore;
    private Cipher cipher;

    public static Intent newIntent(Activity activity, boolean isEnterApp) {
        Intent intent = new Intent(activity, ConfirmFingerprintActivity.class);
        intent.putExtra("type_check", isEnterApp);
        return intent;
    }

    /**
     * Read from the "type_check" extra in onCreate; defaults to false when the extra is absent.
     */
    private boolean checkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_fingerprint);
        ButterKnife.bind(this);

        UserSession userSession = UserSession.getInstance();
        mUsername.setText(StringMasker.maskPhone(userSession.getMobile()));

        checkMode = getIntent().getBooleanExtra("type_check",false);

        if(checkMode) {
            mClose.setVisibility(View.GONE);
        }

        // If either lookup throws, onCreate returns here, so mLoginFingerprint gets no listener
        // and no dialog opens; the bound buttons still work.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
        // Without the USE_FINGERPRINT permission nothing below runs: there is no dialog and no
        // listener on the fingerprint button.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            // With no enrolled fingerprints only the toast is shown, and the fingerprint button
            // stays without a listener.
            if(!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(this, "Go to 'Settings -> Security -> Fingerprint' and register at least one fingerprint", Toast.LENGTH_LONG).show();
            } else {
                mLoginFingerprint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showFingerprintDialog();
                    }
                });

                // Opens the dialog once on entry; the click listener above lets the user reopen it
                // after cancelling.
                showFingerprintDialog();
            }
        }
    }

    /**
     * Builds a new dialog on each call, in FINGERPRINT mode and with a null CryptoObject, so
     * authentication is not tied to a key. The dialog is made with the no-argument constructor, so
     * dialogType stays 0 and onCreateView takes its default branch, giving an empty title. The
     * dialog finds this activity through getActivity() in onAttach, so a match reaches
     * onAuthSuccess here.
     */
    private void showFingerprintDialog() {
        FingerprintDialog myDialogFragment = new FingerprintDialog();
        myDialogFragment.setCryptoObject(null);
        myDialogFragment.setMode(FingerprintDialog.FingerprintMode.FINGERPRINT);
        // Show the dialog fragment
        FragmentManager manager = getFragmentManager();
        myDialogFragment.show(manager, "myFragment");
    }

    @OnClick({R.id.change_login_method, R.id.change_account, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_login_method:
                // ConfirmPatternActivity gets the same checkMode, and its RESULT_OK is relayed in
                // onActivityResult; without a pattern, the only fallback is logging out.
                if (PatternLockManager.getInstance().hasPattern()) { //有手势密码
                    startActivityForResult(ConfirmPatternActivity.createIntent(this, checkMode), REQ_CONFIRM_PATTERN);
                } else { //无手势密码 直接重新登录
                    UserSession.logoutAndRestart(this);
                }
                break;
            case R.id.change_account: //切换帐号 清除Session
                // Unlike the logout branch above, this one also finishes the current screen.
                UserSession.logoutAndRestart(this);
                finish();
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press in checkMode, so the screen cannot be left
        // without one of the explicit choices.
        if(keyCode == KeyEvent.KEYCODE_BACK && checkMode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed on; a cancelled pattern check leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CONFIRM_PATTERN:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onAuthSuccess() {
        ToastHelper.getInstance().show("指纹验证成功");
        // RESULT_OK tells the caller that the user has been verified.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onAuthFailure() {

    }
}
