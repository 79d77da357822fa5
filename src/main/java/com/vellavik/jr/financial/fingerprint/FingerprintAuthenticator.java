/*
 * Runs one FingerprintManager authentication session at a time and mirrors its callbacks on an
 * icon and a status text. It then tells the listener the outcome after a short pause.
 * startListening opens a session with a fresh CancellationSignal, but only when hardware and
 * enrolled prints exist. stopListening cancels the session and sets cancelled, so the error that
 * cancellation produces is ignored. Transient messages stay for ERROR_TIMEOUT_MILLIS before
 * resetHintTask restores the hint. Success and fatal errors reach the listener after 1300 ms and
 * 1600 ms.
 */
package com.vellavik.jr.financial.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavik.jr.financial.R;

/**
 * Class to wrap the {@link android.hardware.fingerprint.FingerprintManager} workflow in an easier-
 * to-use class. Connects the highly stateful {@link android.hardware.fingerprint.FingerprintManager}
 * and the UI together using a listener pattern.
 */
@TargetApi(value = Build.VERSION_CODES.M)
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {
    /**
     * Package-private, so it can only be built from code in this package; iconView and statusView
     * must already be inflated.
     */
    FingerprintAuthenticator(FingerprintManager fingerPrintManager, ImageView iconView,
                             TextView errorTextView, FingerprintAuthListener listener) {
        this.fingerprintManager = fingerPrintManager;
        this.iconView = iconView;
        this.statusView = errorTextView;
        this.listener = listener;
    }

    /**
     * Whether we have registered fingerprints on the device and the hardware to read them.
     * 返回是否具有硬件和注册的指纹
     */
    public boolean isAvailable() {
        return fingerprintManager.isHardwareDetected() &&
                fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Start listening to fingerprint events.
     * 开始监听指纹
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // When unavailable, no session starts and the icon is left unchanged.
        if (isAvailable()) {
            // A cancelled CancellationSignal cannot be reused, so each session gets a new one;
            // resetting cancelled lets errors from this session be shown.
            cancellationSignal = new CancellationSignal();
            cancelled = false;
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
            iconView.setImageResource(R.drawable.ic_fingerprint);
        }
    }

    /**
     * Stop listening to fingerprint events.
     * 停止监听指纹
     */
    public void stopListening() {
        if (cancellationSignal != null) {
            // Set before cancel() so that onAuthenticationError skips the cancellation error this
            // triggers.
            cancelled = true;
            cancellationSignal.cancel();
            // Nulling the signal makes further stopListening calls do nothing until the next
            // startListening.
            cancellationSignal = null;
        }
    }

    /**
     * Resets the hint message/icon to the default variant.
     */
    /**
     * 重置提示信息/图标的默认变体
     */
    private Runnable resetHintTask = new Runnable() {
        // Posted by showMessage and removed on success, so a pending reset never overwrites the
        // success state.
        @Override
        public void run() {
            statusView.setTextColor(statusView.getResources()
                    .getColor(R.color.hint_color, null));
            statusView.setText(statusView.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fingerprint);
        }
    };

    private final FingerprintManager fingerprintManager;
    private final ImageView iconView;
    private final TextView statusView;
    private final FingerprintAuthListener listener;
    private CancellationSignal cancellationSignal;
    private boolean cancelled;


    /**
     * Callback when a fingerprint event occurs.
     * 回调函数，当事件发生时
     */
    public interface FingerprintAuthListener {
        void onAuthSuccess();
        void onAuthFailure();
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors after stopListening are dropped entirely, so the listener is not told of a
        // failure the caller asked for.
        if (!cancelled) {
            showMessage(errString);
            // The 1600 ms delay leaves the error text visible before the listener reacts, which in
            // FingerprintDialog resets the UI.
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAuthFailure();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages are only displayed; the session keeps listening and the text resets after
        // ERROR_TIMEOUT_MILLIS.
        showMessage(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        // A non-matching finger is reported on screen only; the listener is not called and the
        // session keeps running.
        showMessage(iconView.getResources().getString(
                R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels any pending hint reset so the success text and icon stay until the listener is
        // called.
        statusView.removeCallbacks(resetHintTask);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setTextColor(
                statusView.getResources().getColor(R.color.success_color, null));
        statusView.setText(
                statusView.getResources().getString(R.string.fingerprint_success));
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAuthSuccess();
            }
        }, 1300);
    }

    private void showMessage(CharSequence error) {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        statusView.setText(error);
        statusView.setTextColor(
                statusView.getResources().getColor(R.color.warning_color, null));
        // Removing before posting restarts the timer: a message at 0 ms and another at 1000 ms
        // give one reset at 2600 ms, not two.
        statusView.removeCallbacks(resetHintTask);
        statusView.postDelayed(resetHintTask, ERROR_TIMEOUT_MILLIS);
    }

    private static final int ERROR_TIMEOUT_MILLIS = 1600;
}
