/*
 * Second registration step: takes the phone from the intent, lets the user request a verification
 * code, then verifies the code and submits the password. Requests go through the presenter and
 * replies come back in three callbacks: getCode leads to verificationCode, and registerFinish()
 * leads to checkVerificationCode, which calls presenter.registerFinish whose reply lands in
 * registerFinish(String). The limit on code requests lives in App: a request is sent only while
 * App.getLength() equals 60000, and a successful send calls App.startLength and starts the
 * CountdownButton. Leaving by back returns result 1001 with the phone; a successful registration
 * returns Contact.REGISTER, which makes RegisterActivity finish too.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.iview.IRegisterFinishView;
import com.norsanex.miaokanvideo.present.RegisterFinishPresent;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.CountdownButton;
import com.norsanex.miaokanvideo.widget.SearchClearEditText;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import org.json.JSONException;
import org.json.JSONObject;

@XInject(contentViewId = R.layout.activity_register_finish)
public class RegisterFinishActivity extends BaseActivity implements IRegisterFinishView{

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_register_finish_code)
    SearchClearEditText etRegisterFinishCode;
    @BindView(R.id.tv_register_finish_get_code)
    CountdownButton tvRegisterFinishGetCode;
    @BindView(R.id.et_register_finish_password)
    SearchClearEditText etRegisterFinishPassword;
    @BindView(R.id.tv_register_finish)
    TextView tvRegisterFinish;
    @BindView(R.id.iv_login_phone_user_register)
    ImageView iv_login_phone_user_register;
    /**
     * Both flags must be true for the submit button to be enabled; each watcher updates its own
     * flag and then re-checks both.
     */
    private boolean isRegisterFinishCode = false;
    private boolean isRegisterFinishPassword = false;
    private RegisterFinishPresent present;
    /**
     * Read from the "phone" extra in initViews; sent with every presenter call and handed back to
     * RegisterActivity on back.
     */
    private String phone = null;

    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        public void onTick(long millisUntilFinished) {
            tvRegisterFinishGetCode.setEnabled(false);        //设置按钮不可点击
            String secondsFormat = (millisUntilFinished / 1000)+"%s";
            tvRegisterFinishGetCode.setText(String.format(secondsFormat,getString(R.string.register_text_regain)));
            tvRegisterFinishGetCode.setTextColor(Color.parseColor("#B5B5B5"));
        }

        public void onFinish() {
            tvRegisterFinishGetCode.setEnabled(true);           //设置按钮可点击
            tvRegisterFinishGetCode.setText(getString(R.string.register_text_get_security_code));
            tvRegisterFinishGetCode.setTextColor(Color.parseColor("#626262"));
        }
    };

    @Override
    public XPresenter getPresenter() {
        present = new RegisterFinishPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View parentView) {
        initTitle(getString(R.string.login_phone_text_login_register),"");
        // Read before getData runs, so every later request uses it; getStringExtra gives null if
        // the extra was not supplied.
        phone = getIntent().getStringExtra("phone");
        getData();
    }

    private void initTitle(String title, String next) {
        tvToolbarTitle.setText(title);
        ivToolbarBack.setImageResource(R.drawable.upgrade_login_cancel_2);
        tvToolbarNext.setText(next);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getData() {
        // Disabled at first because both fields start empty.
        tvRegisterFinish.setEnabled(false);
        etRegisterFinishCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text counts here; emptiness and length are checked again on trimmed values
                // in registerFinish.
                if (s.toString().length() > 0) {
                    isRegisterFinishCode = true;
                } else {
                    isRegisterFinishCode = false;
                }
                if (isRegisterFinishCode && isRegisterFinishPassword) {
                    tvRegisterFinish.setEnabled(true);
                    tvRegisterFinish.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvRegisterFinish.setEnabled(false);
                    tvRegisterFinish.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });
        etRegisterFinishPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isRegisterFinishPassword = true;
                } else {
                    isRegisterFinishPassword = false;
                }
                if (isRegisterFinishCode && isRegisterFinishPassword) {
                    tvRegisterFinish.setEnabled(true);
                    tvRegisterFinish.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvRegisterFinish.setEnabled(false);
                    tvRegisterFinish.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });
    }

    /**
     * 60000 is the value RegisterActivity resets the App length to, so any other value is treated
     * as a countdown still running and the request is refused with a toast.
     */
    private void getCode() {
        if (App.getLength()==60*1000){
            present.getVerificationCode(phone);
        }else{
            ToolsUtil.showToast(this,getString(R.string.forget_text_one_minute_security_code));
        }
    }

    public void oncancel(View v) {
        timer.cancel();             //中途取消计时任务
    }

    public void restart(View v) {
        timer.start();
    }

    /**
     * Checks run in order and stop at the first failure: both fields non-empty after trim,
     * password length 6 to 16, ToolsUtil.isPassword, then ToolsUtil.hasDigitAndLetter. For
     * example, "abc12" has 5 characters and stops at the length check. Passing all of them only
     * sends the code for checking; the password itself is hashed and sent later in
     * checkVerificationCode.
     */
    private void registerFinish() {
        String etCode = etRegisterFinishCode.getText().toString().trim();
        String etPassword = etRegisterFinishPassword.getText().toString().trim();
        if (TextUtils.isEmpty(etCode) || TextUtils.isEmpty(etPassword)) {
            ToolsUtil.showToast(this,getString(R.string.register_text_security_code_or_password_empty));
        } else {
            if (etPassword.length() < 6 || etPassword.length() > 16) {
                ToolsUtil.showToast(this,getString(R.string.login_phone_text_password_between));
            } else {
                if (ToolsUtil.isPassword(etPassword)) {
                    if (ToolsUtil.hasDigitAndLetter(etPassword)) {
                        present.checkRegisterCode(phone,etCode);
                    } else {
                        ToolsUtil.showToast(this,getString(R.string.forget_finish_text_no_number_or_letter));
                    }
                } else {
                    ToolsUtil.showToast(this,getString(R.string.login_phone_text_password_invalid));
                }
            }
        }
    }

    @OnClick({R.id.iv_toolbar_back, R.id.tv_register_finish_get_code, R.id.tv_register_finish, R.id.iv_login_phone_user_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_phone_user_register:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","http://www.video.example/protocol.html");
                intent.putExtra("title", getString(R.string.login_text_user_protocol));
                startActivity(intent);
                break;
            case R.id.tv_register_finish_get_code:
                getCode();
                break;
            case R.id.tv_register_finish:
                registerFinish();
                break;
            // Returns 1001 with the phone so RegisterActivity can tell whether the same number
            // comes back and skip resetting the App countdown.
            case R.id.iv_toolbar_back:
                Intent intent2 = new Intent();
                intent2.putExtra("result", phone);
                setResult(1001, intent2);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result as the toolbar back arrow, set before finish so it is delivered to
        // RegisterActivity's onActivityResult.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("result", phone);
            setResult(1001, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void registerFinish(String result) {
        // A reply that is not JSON, or has no errorcode, leaves this null and ends in the failure
        // toast.
        String errorcode = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            errorcode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorcode != null && errorcode.equals("00000:ok")) {
            Toast.makeText(this, getString(R.string.register_text_register_succeed), Toast.LENGTH_SHORT).show();
            // Contact.REGISTER as the result code is what RegisterActivity checks to close itself
            // as well.
            setResult(Contact.REGISTER);
            finish();
        } else {
            ToolsUtil.showToast(this,getString(R.string.register_text_register_failure));
        }
    }

    @Override
    public void verificationCode(String result) {
        // Null when the reply cannot be parsed; that case, "00000:failed" and any unlisted code
        // all show the same get-failure toast.
        String errorcode = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            errorcode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorcode != null && errorcode.equals("00000:ok")) {
            ToolsUtil.showToast(this,getString(R.string.register_text_get_verify));
            // App.startLength changes the shared length that getCode compares with 60000, and the
            // button's own countdown starts with its before and after labels.
            App.startLength();
            tvRegisterFinishGetCode.start();
            tvRegisterFinishGetCode.setBeforeText(getString(R.string.register_text_get_security_code), Color.parseColor("#626262"));
            tvRegisterFinishGetCode.setAfterText(getString(R.string.register_text_regain), Color.parseColor("#B5B5B5"));
        } else if (errorcode != null && errorcode.equals("10013")) {
            ToolsUtil.showToast(this,getString(R.string.forget_text_security_code));
        } else if (errorcode != null && errorcode.equals("00000:failed")) {
            ToolsUtil.showToast(this,getString(R.string.register_text_get_failure));
        } else {
            ToolsUtil.showToast(this,getString(R.string.register_text_get_failure));
        }
    }

    @Override
    public void checkVerificationCode(String result) {
        // Null when the reply cannot be parsed, which is reported as a code error like any other
        // non-ok value.
        String errorcode = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            errorcode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorcode != null && errorcode.equals("00000:ok")) {
            // The password is read from the field again at reply time, so edits made while the
            // check was pending are what gets sent.
            String etPassword = etRegisterFinishPassword.getText().toString().trim();
            // A fixed suffix is appended to the trimmed password before ToolsUtil.stringToMD5, and
            // only that result, never the typed text, is passed to the presenter.
            String pwd = ToolsUtil.stringToMD5(etPassword + "192c96");
            present.registerFinish(phone, pwd);
        } else {
            ToolsUtil.showToast(this,getString(R.string.forget_text_code_error));
        }
    }
}
