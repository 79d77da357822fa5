/*
 * Dialog that hosts the fingerprint UI and relays results to the activity that shows it. That
 * activity must implement FingerprintAuthListener, since onAttach casts it. onCreateView builds a
 * FingerprintAuthenticator over the dialog's icon and status views. Listening starts in onResume,
 * only in FINGERPRINT mode, and stops in onPause. On success the dialog forwards to the activity
 * and then dismisses itself. On failure it stops listening and then forwards.
 */
package com.vellavik.jr.financial.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;

@TargetApi(value = Build.VERSION_CODES.M)
public class FingerprintDialog extends DialogFragment implements FingerprintAuthenticator.FingerprintAuthListener {

    private View fingerprintView;

    private Button cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so mode, cryptoObject and dialogType
        // set before show() are not lost.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    /**
     * Mode to run the fingerprint dialog in.
     * 对话框的模式
     * 可以是指纹、新指纹录入提醒、密码
     */
    public enum FingerprintMode {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // dialogType 1, 3 and 2 pick their titles; any other value, including the default 0,
        // leaves the title empty.
        String title = "";
        switch (dialogType) {
            case 1:
                title = "开启指纹登录";
                break;
            case 3:
                title = "关闭指纹登录";
                break;
            case 2:
                title = getString(R.string.sign_in);
                break;
            default:

                break;
        }

        getDialog().setTitle(title);
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        fingerprintView = v.findViewById(R.id.fingerprint_container);
        // Relies on hostActivity from onAttach, which the fragment lifecycle runs before
        // onCreateView; a new authenticator is made for each view.
        authenticator = new FingerprintAuthenticator(
                hostActivity.getSystemService(FingerprintManager.class),
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status),
                this);
        updateUi();

        // With no hardware or no enrolled prints, listening is stopped; startListening in onResume
        // will also do nothing in that case.
        if (!authenticator.isAvailable()) {
            resetAuthUi();
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other modes never start listening, so the authenticator stays idle.
        if (mode == FingerprintMode.FINGERPRINT) {
            authenticator.startListening(cryptoObject);
        }
    }

    public void setMode(FingerprintMode mode) {
        this.mode = mode;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause marks the session cancelled, so its cancellation error is not shown;
        // onResume then starts a fresh session.
        authenticator.stopListening();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) getActivity();
        // The cast throws ClassCastException if the host activity does not implement
        // FingerprintAuthListener.
        callback = (FingerprintAuthenticator.FingerprintAuthListener) getActivity();
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    private void resetAuthUi() {
        updateUi();
        authenticator.stopListening();
    }

    private void updateUi() {
        // Only FINGERPRINT changes the layout; the other modes keep the inflated defaults.
        switch (mode) {
            case FINGERPRINT:
                cancelButton.setText(R.string.cancel);
                fingerprintView.setVisibility(View.VISIBLE);
                break;
            case NEW_FINGERPRINT_ENROLLED:
            case PASSWORD:
            default:
                break;
        }
    }

    private BaseActivity hostActivity;
    private FingerprintMode mode = FingerprintMode.FINGERPRINT;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintAuthenticator authenticator;
    private FingerprintAuthenticator.FingerprintAuthListener callback;
    private int dialogType ;

    /**
     * Stores dialogType directly in the field; onCreateView reads it to choose the title.
     */
    public static FingerprintDialog newInstance(Activity activity, int dialogType) {
        FingerprintDialog fingerprintDialog = new FingerprintDialog();
        fingerprintDialog.dialogType = dialogType;
        return fingerprintDialog;
    }

    @Override
    public void onAuthSuccess() {
        // The host is told before the dialog closes, so it can finish itself while the dialog is
        // still attached.
        callback.onAuthSuccess();
        dismissDialog();
    }

    @Override
    public void onAuthFailure() {
        resetAuthUi();
        callback.onAuthFailure();
    }

    public int getDialogType() {
        return dialogType;
    }

    public void dismissDialog() {
        // Any exception from dismiss() is ignored, so the cancel button and onAuthSuccess never
        // fail here.
        try {
            dismiss();
        } catch (Exception e) {
        }
    }
}
