/*
 * Runs a login screen. It builds its views from named layout resources, enables the login button
 * only when the inputs are long enough, and sends login, account-check and captcha requests
 * through LogonClient. Each request callback parses the JSON reply into a Message: what picks
 * success, network failure or server error, and arg1 picks the follow-up. The Handler then applies
 * that Message on the UI thread. A login reply that asks for a code leads to a captcha request,
 * whose Base64 image appears above a four-character code field that then controls the button. The
 * token and username live in KZSDKLogonManager's static state; they are handed to its instance on
 * success and then cleared.
 */
package com.vellavik.jrlogon.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavik.jrlogon.api.LogonClient;
import com.vellavik.jrlogon.util.AppUtils;
import com.vellavik.jrlogon.util.DialogFactory;
import com.vellavik.jrlogon.util.MessageUtils;
import com.vellavik.jrlogon.util.ResourceUtil;
import com.vellavik.jrlogon.util.SafeClickListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registers itself with KZSDKRegisterActivity so a finished sign-up can pre-fill the account. It
 * is also the click listener for the captcha image, the registration link and the back area.
 */
public class KZSDKLogonActivity extends Activity implements View.OnClickListener, KZSDKRegisterActivity.RegisterListener {

    private Button logonButton;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private View codeLayout;
    private EditText codeInput;
    private TextView accountMarkText;
    private TextView passwordMarkText;
    private LayoutInflater inflater;
    private ImageView codeImage;
    private TextView regText;
    private ImageView accountIcon;
    private ImageView passwordIcon;
    private FrameLayout regBackLayout;

    /**
     * Non-null only between showProgress and dismissProgress; dismissing drops it, so the next
     * showProgress builds a fresh dialog.
     */
    private Dialog progressDialog;

    /**
     * Values for Message.what. For LOGON and ERROR_CODE, arg1 then carries the sub-result that
     * handleMessageResult or handleErrorCode switches on.
     */
    private static final int LOGON = 0;
    private static final int NETWORK_FAILURE = 1;
    private static final int ERROR_CODE = 2;

    /**
     * Static, so the value is shared by every instance and outlives this activity.
     * checkAccountExists sets it, and the account focus listener sets the next one.
     */
    private static boolean userExists = false;
    private static boolean accountFocused = false;

    @Override
    public void onRegistered(String account) {
        // accountEdit is null until initViews has run, so a callback arriving earlier is ignored.
        if (accountEdit != null) {
            accountEdit.setText(account);
            Toast.makeText(KZSDKLogonActivity.this, ResourceUtil.getStringId(getContext(), "kzsdk_register_success"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback shape for reporting a finished login as a token and username, or a cancel.
     */
    public interface LogonListener {
        void onLogonResult(String tokenId, String username);
        void onCancel();
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Needs a password of at least six characters and a non-empty account. For example,
            // account "a" with password "123456" enables the button; "12345" disables it.
            String account = accountEdit.getEditableText().toString();
            if (passwordEdit.getEditableText().toString().length() > 5 && account.length() > 0) {
                logonButton.setEnabled(true);
            } else {
                logonButton.setEnabled(false);
            }

            // Once the captcha row shows, this check overrides the one above. Only a
            // four-character code counts, so "12ab" enables the button even with an empty
            // password.
            if(codeLayout.getVisibility() == View.VISIBLE){
                if (codeInput.length() == 4) {
                    logonButton.setEnabled(true);
                } else {
                    logonButton.setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which initViews calls at its end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initViews();
        // Lets the register screen call onRegistered on this instance with the new account.
        KZSDKRegisterActivity.setListener(this);
    }

    public void initViews() {
        inflater = LayoutInflater.from(this);
        // Every view is found by its resource name through ResourceUtil, so a renamed layout id
        // breaks the lookup at run time.
        View logonView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "activity_logon"), null);
        logonButton = (Button)logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_btn"));
        regBackLayout = (FrameLayout)logonView.findViewById(ResourceUtil.getViewId(getContext(), "reg_back"));
        accountEdit = (EditText)logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_account_edit"));
        passwordEdit = (EditText)logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_password_edit"));
        // Looks up the same id as codeInput below, so both fields point to one view. doLogon reads
        // it as codeEdit; the watcher and the captcha display use codeInput.
        codeEdit = (EditText)logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_input_code_edit"));
        codeImage = (ImageView)logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_input_code_get"));
        accountIcon = (ImageView) logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_account_image"));
        passwordIcon = (ImageView) logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_pwd_image"));
        regText = (TextView) logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_reg"));
        codeImage.setOnClickListener(this);

        // The button gets its own listener, so onClick's logon_btn branch is not what starts
        // doLogon from this button.
        logonButton.setOnClickListener(new SafeClickListener(){
            @Override
            protected void onDebouncedClick(View v) {
                doLogon();
            }
        });
        regText.setOnClickListener(this);
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus hides the "account does not exist" mark that handleErrorCode
                    // case 5 shows.
                    accountMarkText.setVisibility(View.GONE);
                    accountFocused = true;
                } else {
                    final String account = accountEdit.getEditableText().toString();
                    // Losing focus with a non-empty account starts the existence check; an empty
                    // field is not checked.
                    if(!account.equals("")) {
                        checkAccountExists(account);
                    }
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus hides the wrong-password mark that handleErrorCode shows for
                    // 10001.
                    passwordMarkText.setVisibility(View.GONE);
                }
            }
        });
        codeLayout = logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_code_layout"));
        codeInput = (EditText)logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_input_code_edit"));
        accountMarkText = (TextView)logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_account_mark_text"));
        passwordMarkText = (TextView)logonView.findViewById(ResourceUtil.getViewId(getContext(), "logon_pwd_mark_text"));

        // Watchers are added after codeLayout is found because onTextChanged reads it. accountEdit
        // has no watcher, so editing only the account, or the setText below, leaves the button
        // state unchanged.
        passwordEdit.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        logonButton.setEnabled(false);

        // Pre-fills the account saved by KZSDKLogonManager's core, if any.
        String saveAccount = KZSDKLogonManager.getCore().getAccount();
        if (saveAccount != null) {
            accountEdit.setText(saveAccount);
        }
        regBackLayout.setOnClickListener(this);

        // Runs last, after every view and listener is wired.
        setContentView(logonView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(getContext(), "logon_btn")) {
            doLogon();
        } else if (v.getId() == ResourceUtil.getViewId(getContext(), "reg_back")) {
            // Leaving through the back area reports RESULT_OK, the same as onBackPressed.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (v.getId() == ResourceUtil.getViewId(getContext(), "kzsdk_text_reg")) {

        } else if (v.getId() == ResourceUtil.getViewId(getContext(), "logon_input_code_get")) {
            // Tapping the captcha image fetches a new one.
            requestCaptcha();
        } else if (v.getId() == ResourceUtil.getViewId(getContext(), "logon_reg")) {
            final Intent intent = new Intent(this, KZSDKRegisterActivity.class);
            startActivity(intent);
        }
    }

    private void doLogon() {
        // Clearing accountEdit's focus can fire its focus listener, so a non-empty account may
        // also start checkAccountExists alongside this login.
        accountEdit.clearFocus();
        passwordEdit.clearFocus();
        codeEdit.clearFocus();

        final String account = accountEdit.getEditableText().toString();
        final String password = passwordEdit.getEditableText().toString();
        // Empty unless a captcha was shown and typed.
        final String code = codeEdit.getEditableText().toString();

        // The typed account is read back as the username when saving the login and when
        // requesting a captcha.
        KZSDKLogonManager.setUsername(account);

        LogonClient client = new LogonClient();

        // The handler dismisses this dialog whichever message comes back.
        showProgress("");
        client.login(new LogonClient.RequestCallback() {
            @Override
            public void onResponse(int status, int param, String data) {
                // status 0: the request got a response; anything else is a network failure
                if (status == 0) {
                    // Obtained as LOGON; the error block below turns it into ERROR_CODE, and only a
                    // parsed login_response turns it back to LOGON, so a reply carrying only
                    // error_response reaches handleErrorCode.
                    Message msg = Message.obtain(handler, KZSDKLogonActivity.LOGON);
                    // Neither an error nor a token is no success.
                    msg.arg1 = -1;

                    //异常代码
                    try{
                        JSONTokener jsonParser = new JSONTokener(data);
                        // The reply must start with an object; the second parse below reads the
                        // same text again from the start.
                        JSONObject reply = (JSONObject) jsonParser.nextValue();
                        JSONObject error = reply.getJSONObject("error_response");
                        String errCode = error.getString("code");

                        msg.what = ERROR_CODE;
                        msg.arg1 = param;
                        // For 10003 the server's msg text is sent instead of the code, so
                        // handleErrorCode's last toast shows that text (getMessage returns an
                        // unknown text as it is).
                        if(errCode.equals("10003")){
                            msg.obj = error.getString("msg");
                        }
                        else
                        {
                            msg.obj = errCode;
                        }


                    }catch (JSONException ex){
                        ex.printStackTrace();
                    }

                    //临时密码、token
                    try {
                        JSONTokener jsonParser = new JSONTokener(data);
                        // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                        // 如果此时的读取的json文本是以"["开始，那么读取的就是一个JSONArray对象
                        JSONObject reply = (JSONObject) jsonParser.nextValue();
                        // If this is absent, the exception skips all the steps below, so what and
                        // arg1 keep the values the error block left.
                        JSONObject result = reply.getJSONObject("login_response");
                        String temPassword = null;

                        //临时密码
                        try
                        {
                            // When the key is missing, temPassword stays null and is still saved
                            // with the username below.
                            temPassword = result.getString("temporary_password");
                        }
                        catch (JSONException ex){
                            ex.printStackTrace();
                        }

                        //token
                        try
                        {
                            // Without token_id this throws before saveCredentials, so nothing is
                            // saved and arg1 keeps its earlier value.
                            String tokenId = result.getString("token_id");

                            String username = KZSDKLogonManager.getUsername();

                            KZSDKLogonManager.getCore().saveCredentials(
                                    username, temPassword);

                            // An empty token leaves arg1 unchanged, even though the credentials
                            // were already saved.
                            if (!TextUtils.isEmpty(tokenId)) {
                                msg.arg1 = 0;
                                KZSDKLogonManager.setTokenId(tokenId);
                            } 
                        }
                        catch (JSONException ex){

                        }

                        try
                        {
                            // Both keys must be present. For example, login_response {token_id
                            // "t", upgrade_type "code", code "x"} first sets arg1 to 0, then to 1,
                            // so the captcha path runs instead of success.
                            String verifyCodeType = result.getString("upgrade_type");
                            String code = result.getString("code");

                            if (verifyCodeType.equals("code"))
                            {
                                //弹出验证码界面
                                msg.arg1 = 1;
                                msg.obj = code;

                            }
                        }
                        catch (JSONException ex)
                        {
                            ex.printStackTrace();
                        }

                        // Reached only when login_response was parsed.
                        msg.what = LOGON;

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    msg.sendToTarget();
                } else {
                    // The handler answers a network failure with a connection toast.
                    final Message msgfail = Message.obtain(handler, NETWORK_FAILURE);
                    msgfail.sendToTarget();
                }
            }
        }, account, password, code);
    }

    /**
     * Asks the server whether the account exists and reports back through the same handler. No
     * progress dialog is shown here, and a parse failure sends no message at all.
     */
    private void checkAccountExists(final  String account) {
        LogonClient client = new LogonClient();

        client.checkUser(new LogonClient.RequestCallback() {
            @Override
            public void onResponse(int status, int param, String data) {
                if (status == 0) {
                    JSONTokener jsonParser = new JSONTokener(data);

                    try {
                        JSONObject reply = (JSONObject) jsonParser.nextValue();
                        JSONObject result = reply.getJSONObject("check_user_response");
                        String hasUser = result.getString("has_user");

                        // Only the exact text "1" counts as existing. The LOGON message carries
                        // param as arg1; handleMessageResult acts on 5 by re-enabling the button
                        // and ignores values it does not handle.
                        if (hasUser.equals("1")) {
                            userExists = true;
                            Message msg = Message.obtain(handler, LOGON);
                            msg.arg1 = param;

                            msg.sendToTarget();
                        } else {
                            userExists = false;
                            // This message has no obj, so handleErrorCode receives a null errCode;
                            // its case 5 does not read it.
                            Message msg = Message.obtain(handler, ERROR_CODE);
                            msg.arg1 = param;
                            msg.sendToTarget();
                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    final Message msgfail = Message.obtain(handler, NETWORK_FAILURE);
                    msgfail.sendToTarget();
                }

            }
        }, account);
    }

    /**
     * Sends the username and token that doLogon stored. After clearSavedLogin the token is null.
     */
    public void  requestCaptcha(){
        LogonClient client = new LogonClient();

        showProgress("");

        String username = KZSDKLogonManager.getUsername();
        String tokenId = KZSDKLogonManager.getTokenId();
        client.verifyCode(new LogonClient.RequestCallback() {
            @Override
            public void onResponse(int status, int param, String data) {
                if (status == 0) {
                    final Message msg = Message.obtain(handler, LOGON);

                    try {
                        JSONTokener jsonParser = new JSONTokener(data);
                        // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                        // 如果此时的读取的json文本是以"["开始，那么读取的就是一个JSONArray对象
                        JSONObject reply = (JSONObject) jsonParser.nextValue();
                        JSONObject result = reply.getJSONObject("verification_code_response");
                        String verifyCodeKey = result.getString("verification_code_base64");

                        // Result 2 makes handleMessageResult show the Base64 image in obj.
                        msg.arg1 = 2;
                        msg.obj = verifyCodeKey;
                        msg.sendToTarget();

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // No picture came: the progress goes and nothing else changes.
                        msg.arg1 = -1;
                        msg.sendToTarget();
                    }

                } else {
                    final Message msg = Message.obtain(handler, NETWORK_FAILURE);
                    msg.sendToTarget();
                }
            }
        }, username, tokenId);

    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread whichever thread the client callbacks arrive on. Each answer dismisses the progress
     * dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGON:
                    dismissProgress();
                    handleMessageResult(msg.arg1, msg.obj);
                    break;
                case NETWORK_FAILURE:
                    dismissProgress();
                    Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(),"kzsdk_net_is_connected"), Toast.LENGTH_LONG).show();
                    break;
                case ERROR_CODE:
                    dismissProgress();

                    String errorCode  = (String)msg.obj;
                    handleErrorCode(msg.arg1, errorCode);

                    KZSDKLogonManager.getInstance();

                    break;
            }
        }
    };

    private Context getContext() {
        return this;
    }

    /**
     * Applies a LOGON message. Result 0 means logged in, 1 means a code is required, 2 means a
     * captcha image arrived, and 5 comes from the account check.
     */
    private void handleMessageResult(int result, Object data) {
        switch (result) {
            case 0:
                // If there is no manager instance, the activity stays open, but clearSavedLogin
                // below still runs.
                KZSDKLogonManager manager = KZSDKLogonManager.getInstance();
                if (manager != null) {
                    // getTokenId() is read here before clearSavedLogin sets it to null, so this
                    // order must stay.
                    manager.onLogonResult(KZSDKLogonManager.getTokenId(), KZSDKLogonManager.getUsername());
                    finish();
                }

                clearSavedLogin();
                break;
            case 1:
                MessageUtils.getMessage((String) data);
                // A login reply that asks for a code fetches the captcha image at once.
                requestCaptcha();
                break;
            case 2:

                //显示验证码
                showCaptchaImage(data.toString());
                codeLayout.setVisibility(View.VISIBLE);
                // Stays disabled until four code characters are typed; clearing the field below
                // also runs the watcher, which keeps it disabled.
                logonButton.setEnabled(false);
                logonButton.setBackgroundResource(ResourceUtil.getMipmapId(getContext(), "btn"));

                codeInput.setText("");
                codeInput.setFocusable(true);
                codeInput.requestFocus();


                break;
            case 5:
                // Re-enables the button after an account check, but only for an email account
                // whose password already has six or more characters.
                String account = accountEdit.getEditableText().toString();
                String password = passwordEdit.getEditableText().toString();
                if (AppUtils.isEmail(account))
                {
                    if (password.length() > 5)
                    {
                        logonButton.setEnabled(true);
                        logonButton.setBackgroundResource(ResourceUtil.getMipmapId(getContext(), "btn_active"));
                    }
                }

                break;
            default:
                break;
        }
    }



    /**
     * Applies an ERROR_CODE message, with result taken from the client's param. Case 2 handles
     * server errors from a login; case 5 handles an account that does not exist.
     */
    private void handleErrorCode(int result, String errCode) {
        switch (result) {
            case 2:
                // Wrong password: shows the mark under the password field instead of a toast.
                if(errCode.equals("10001")){
                    passwordMarkText.setVisibility(View.VISIBLE);
                    passwordMarkText.setText(getString(ResourceUtil.getStringId(getContext(), "kzsdk_password_error")));
                    return;
                }

                // For 10003, doLogon passed the server's msg text instead of the code, so this
                // branch matches only if that text is itself "10003".
                if(errCode.equals("10003")){
                    Toast.makeText(this, errCode, Toast.LENGTH_SHORT).show();
                    return;
                }

                // A wrong code shows a toast and fetches a new captcha, so the old image is not
                // reused.
                if(errCode.equals("10010")){
                    Toast.makeText(this, ResourceUtil.getStringId(getContext(), "kzsdk_sms_code_err"), Toast.LENGTH_SHORT).show();
                    requestCaptcha();
                    return;
                }

                Toast.makeText(this, MessageUtils.getMessage(errCode), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                // Shows the mark under the account field and disables the button until a later
                // check returns 5 through handleMessageResult.
                accountMarkText.setText(getString(ResourceUtil.getStringId(
                        getContext(), "kzsdk_account_no_exist")));
                accountMarkText.setVisibility(View.VISIBLE);

                logonButton.setEnabled(false);
                logonButton.setBackgroundResource(ResourceUtil.getMipmapId(getContext(), "btn"));

                break;
            default:
                break;
        }
    }

    /**
     * Returns false when nothing is focused or the focused view is not an EditText, so the
     * keyboard stays open.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent ev){
        if(view != null && (view instanceof EditText)){
            int coords[] = { 0,0 };
            view.getLocationInWindow( coords );
            int left = coords[0];
            int top = coords[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Edges count as outside. For example, with left 100 and width 200, x values of 100
            // and 300 are outside, and 101 to 299 are inside.
            return (ev.getX() <= left || ev.getX() >= right ||
                    ev.getY() <= top || ev.getY() >= bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // A press outside the focused field hides the soft keyboard, then the event is dispatched
        // normally.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            View view = getCurrentFocus();
            if(isTouchOutsideEditText(view, event)){
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputManager != null)
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(event);
        }

        // Other actions take the same window-first, then onTouchEvent path the base Activity uses.
        if(getWindow().superDispatchTouchEvent(event))
            return true;

        return onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the captcha row even when data is null; in that case the image is left as it was.
     */
    public  void showCaptchaImage(String data){
        codeLayout.setVisibility(View.VISIBLE);

        if (data != null) {
            // Base64.decode throws IllegalArgumentException on malformed text. decodeByteArray
            // returns null for bytes that are not an image, which clears the picture.
            byte[] decode = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            codeImage.setImageBitmap(bitmap);
        }
    }

    
    /**
     * The message is used only when the dialog is created; while one already exists, a new message
     * is ignored.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(this, message);
        }

        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 清除记住的临时密码
     */
    private void clearSavedLogin() {
        // Overwrites the stored entry for the current username with an empty second argument; "1"
        // is passed on unchanged.
        KZSDKLogonManager.getCore().saveAccount(KZSDKLogonManager.getUsername(), "", "1");
        // Later captcha requests then send a null token until the next login stores one.
        KZSDKLogonManager.setTokenId(null);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK even though no login happened, the same as the back area.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
