/*
 * Collects a phone, password and SMS code, sends the code request and the registration through
 * LogonClient, and turns each answer into a message on the main-thread handler. A tap on the code
 * button disables it, starts a CountdownThread on that handler and asks for the SMS. The handler
 * counts seconds down on the button text and restores the button on message 10002. Answers come
 * back through callback(), tagged SMS_SENT or REGISTERED, and errorOf() turns each one into an
 * error text or null. A successful registration hands the typed phone to the static listener and
 * closes the screen.
 */
package com.vellavik.jrlogon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.vellavik.jrlogon.api.LogonClient;
import com.vellavik.jrlogon.util.CountdownThread;
import com.vellavik.jrlogon.util.MessageUtils;
import com.vellavik.jrlogon.util.ResourceUtil;

import org.json.JSONObject;

/**
 * Registers a KZ account by phone, password and SMS code; the new account goes to the
 * RegisterListener (the sign-in screen).
 */
public class KZSDKRegisterActivity extends Activity implements View.OnClickListener {

    /**
     * These are the what codes of the two server answers; they must not clash with 10001 and
     * 10002, which the handler treats as countdown messages.
     */
    private static final int SMS_SENT = 1;
    private static final int REGISTERED = 2;

    public interface RegisterListener {
        void onRegistered(String account);
    }

    /**
     * Static, so it is set before the activity starts and outlives any one instance; while it is
     * null, a successful registration only closes the screen.
     */
    private static RegisterListener listener;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private Button codeButton;
    private CountdownThread countdown;
    /**
     * Seconds left on the code button: set to 60 on each code request and decremented by the
     * handler.
     */
    private int seconds;

    public static void setListener(RegisterListener registerListener) {
        listener = registerListener;
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    // From 60 the first tick shows 59s, then 58s and so on; once the count reaches
                    // 0 the thread is told to stop.
                    seconds--;
                    codeButton.setText(seconds + "s");
                    if (seconds <= 0) {
                        countdown.setRunning(false);
                    }
                    break;
                // Puts back the button's own label and lets the user ask for a code again.
                case 10002:
                    codeButton.setEnabled(true);
                    codeButton.setText(ResourceUtil.getStringId(KZSDKRegisterActivity.this, "kzsdk_get_code"));
                    break;
                case SMS_SENT:
                case REGISTERED:
                    // Both answers share one error path; callback() packs the resultCode into arg1
                    // and the JSON body into obj.
                    String error = errorOf(msg.arg1, (String) msg.obj);
                    if (error != null) {
                        Toast.makeText(KZSDKRegisterActivity.this, error, Toast.LENGTH_SHORT).show();
                        // A failed SMS request stops the countdown early; a failed registration
                        // leaves any running countdown alone.
                        if (msg.what == SMS_SENT) {
                            countdown.setRunning(false);
                        }
                    } else if (msg.what == REGISTERED) {
                        // A successful SMS answer does nothing more here; only a successful
                        // registration reports the phone and finishes.
                        if (listener != null) {
                            listener.onRegistered(phoneEdit.getText().toString());
                        }
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The layout and the view ids are looked up by name through ResourceUtil, so the host
        // app's resources must carry exactly these names.
        setContentView(ResourceUtil.getLayoutId(this, "activity_kzsdk_register"));
        phoneEdit = (EditText) findViewById(ResourceUtil.getViewId(this, "reg_phone_edit"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getViewId(this, "reg_password_edit"));
        codeEdit = (EditText) findViewById(ResourceUtil.getViewId(this, "reg_code_edit"));
        codeButton = (Button) findViewById(ResourceUtil.getViewId(this, "reg_code_get"));
        codeButton.setOnClickListener(this);
        findViewById(ResourceUtil.getViewId(this, "reg_btn")).setOnClickListener(this);
        findViewById(ResourceUtil.getViewId(this, "reg_back")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the branch, but only the code and register branches use it.
        String phone = phoneEdit.getText().toString();
        if (v.getId() == ResourceUtil.getViewId(this, "reg_back")) {
            finish();
        } else if (v.getId() == ResourceUtil.getViewId(this, "reg_code_get")) {
            // The button is disabled first, so a second tap cannot start another countdown thread
            // on top of the running one.
            codeButton.setEnabled(false);
            seconds = 60;
            countdown = new CountdownThread(handler);
            countdown.start();
            new LogonClient().sendSmsCode(callback(SMS_SENT), phone);
        } else {
            // Any clicked view other than back and the code button is taken as the register
            // button.
            new LogonClient().register(callback(REGISTERED), phone, passwordEdit.getText().toString(),
                    codeEdit.getText().toString());
        }
    }

    /**
     * Wraps a LogonClient answer into a message for handler, so the UI work runs on the main
     * thread; requestType is ignored, and what alone tells the two requests apart.
     */
    private LogonClient.RequestCallback callback(final int what) {
        return new LogonClient.RequestCallback() {
            @Override
            public void onResponse(int resultCode, int requestType, String responseJson) {
                Message.obtain(handler, what, resultCode, 0, responseJson).sendToTarget();
            }
        };
    }

    /** The message of a failed answer, or null when it succeeded. */
    private String errorOf(int resultCode, String json) {
        // Any non-zero resultCode shows the network message, whatever the body holds.
        if (resultCode != 0) {
            return getString(ResourceUtil.getStringId(this, "kzsdk_net_is_connected"));
        }
        try {
            // A body without error_response counts as success. With
            // {"error_response":{"code":"X"}}, the message comes from MessageUtils for X.
            // Unparseable JSON or a missing code falls back to code 10000.
            JSONObject error = new JSONObject(json).optJSONObject("error_response");
            return error == null ? null : MessageUtils.getMessage(error.getString("code"));
        } catch (Exception e) {
            return MessageUtils.getMessage("10000");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdown stays null until the code button has been tapped once.
        if (countdown != null) {
            countdown.setRunning(false);
        }
    }
}
