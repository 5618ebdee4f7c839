/*
 * Drives the first step of password recovery: the user enters a phone number, requests a
 * verification code, and submits that code before moving to the new-password screen. Button clicks
 * validate the input and hand it to ForgetCodePresent, whose results come back through the
 * IForgetView callbacks checkPhone, forgetCode and checkForgetCode. A code request takes two round
 * trips, because only the success branch of checkPhone calls getCode on the presenter. Two text
 * watchers share the isForgetUser and isForgetCode flags, which keep the finish button enabled
 * only while both fields hold text. When the next screen reports success, this one closes too and
 * passes the same result code up.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.iview.IForgetView;
import com.norsanex.miaokanvideo.present.ForgetCodePresent;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.CountdownButton;
import com.norsanex.miaokanvideo.widget.SearchClearEditText;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import org.json.JSONException;
import org.json.JSONObject;

@XInject(contentViewId = R.layout.activity_forget)
public class ForgetActivity extends BaseActivity implements IForgetView {

    @BindView(R.id.et_forget_user)
    SearchClearEditText etForgetUser;
    @BindView(R.id.et_forget_code)
    SearchClearEditText etForgetCode;
    @BindView(R.id.tv_forget_get_code)
    CountdownButton tvForgetGetCode;
    @BindView(R.id.tv_forget_finish)
    TextView tvForgetFinish;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;

    /**
     * Created in getPresenter and used by every validation method to start network requests; its
     * answers arrive in the callback methods at the end of the class.
     */
    private ForgetCodePresent present;

    /**
     * Set by the text watchers from raw, untrimmed lengths, so a field holding only spaces counts
     * as filled here, yet forgetNext trims it and rejects it as empty.
     */
    private boolean isForgetUser = false;
    private boolean isForgetCode = false;

    /**
     * Number that last received a code, set only in forgetCode; it stays null until then, and the
     * back handlers return it under the result extra.
     */
    private String phone = null;
    /**
     * Number passed in through the phoneForget extra and compared in checkPhone with the typed
     * number; when it is absent or empty, the shared App countdown is never reset here.
     */
    private String phoneForget = null;

    @Override
    public XPresenter getPresenter() {
        present = new ForgetCodePresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(View view) {
        initTitle(getString(R.string.forget_text_login_password), "");
        getData();
        phoneForget = getIntent().getStringExtra("phoneForget");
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
        ToolsUtil.showSoftInputFromWindow(ForgetActivity.this, etForgetUser);
        // Disabled up front because the watchers only update the button after the first edit.
        tvForgetFinish.setEnabled(false);
        etForgetUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isForgetUser = true;
                } else {
                    isForgetUser = false;
                }
                // Both watchers test the same pair of flags, so the latest edit decides; for
                // example, clearing the code field after filling both turns the button back off.
                if (isForgetUser && isForgetCode) {
                    tvForgetFinish.setEnabled(true);
                    tvForgetFinish.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvForgetFinish.setEnabled(false);
                    tvForgetFinish.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });

        etForgetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isForgetCode = true;
                } else {
                    isForgetCode = false;
                }
                if (isForgetCode && isForgetUser) {
                    tvForgetFinish.setEnabled(true);
                    tvForgetFinish.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvForgetFinish.setEnabled(false);
                    tvForgetFinish.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });
    }

    /**
     * Checks stop at the first failure: empty phone or code, a phone length other than 11
     * characters, then ToolsUtil.isPhoneLegal. Only input that passes all three reaches the
     * presenter, and its answer arrives in checkForgetCode(String).
     */
    private void forgetNext() {

        String etUser = etForgetUser.getText().toString().trim();
        String etCode = etForgetCode.getText().toString().trim();

        if (TextUtils.isEmpty(etUser) || TextUtils.isEmpty(etCode)) {
            ToolsUtil.showToast(this, getString(R.string.forget_text_phone_or_code_empty));
        } else {
            if (etUser.length() != 11) {
                ToolsUtil.showToast(this, getString(R.string.login_phone_text_phone_no));
            } else {
                if (!ToolsUtil.isPhoneLegal(etUser)) {
                    ToolsUtil.showToast(this, getString(R.string.login_phone_text_phone_correct));
                } else {
                    present.checkForgetCode(etUser, etCode);
                }
            }
        }
    }

    /**
     * Applies the same phone checks as forgetNext but ignores the code field; success only asks
     * the server to check the number, and the code itself is requested later from
     * checkPhone(String).
     */
    private void getCode() {

        String etUserPhone = etForgetUser.getText().toString().trim();
        if (TextUtils.isEmpty(etUserPhone)) {
            ToolsUtil.showToast(this, getString(R.string.register_text_phone_empty));
        } else {
            if (etUserPhone.length() != 11) {
                ToolsUtil.showToast(this, getString(R.string.login_phone_text_phone_no));
            } else {
                if (!ToolsUtil.isPhoneLegal(etUserPhone)) {
                    ToolsUtil.showToast(this, getString(R.string.login_phone_text_phone_correct));
                } else {
                    present.checkPhone(etUserPhone);
                }
            }
        }
    }

    /**
     * Pause and resume the CountDownTimer field; the code-request flow drives the CountdownButton
     * through tvForgetGetCode.start() instead.
     */
    public void oncancel(View v) {
        timer.cancel();
    }

    public void restart(View v) {
        timer.start();
    }

    @OnClick({R.id.iv_toolbar_back, R.id.tv_forget_get_code, R.id.tv_forget_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon and the hardware back key both return result code 1002 with the last
            // number that received a code, or null if none did.
            case R.id.iv_toolbar_back:
                Intent intent = new Intent();
                intent.putExtra("result", phone);
                setResult(1002, intent);
                finish();
                break;
            case R.id.tv_forget_get_code:
                getCode();
                break;
            case R.id.tv_forget_finish:
                forgetNext();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("result", phone);
            setResult(1002, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts down 60 seconds in one-second ticks, disabling the button and rewriting its label on
     * each tick, then restores the label and enables the button in onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvForgetGetCode.setEnabled(false);
            // Builds the format string from whole remaining seconds: at 59500 ms left it is 59
            // followed by %s, and String.format fills %s with the register_text_regain text.
            String second = millisUntilFinished / 1000 + "%s";
            tvForgetGetCode.setText(String.format(second, getString(R.string.register_text_regain)));
            tvForgetGetCode.setTextColor(Color.parseColor("#B5B5B5"));
        }

        @Override
        public void onFinish() {
            tvForgetGetCode.setEnabled(true);
            tvForgetGetCode.setText(getString(R.string.register_text_get_security_code));
            tvForgetGetCode.setTextColor(Color.parseColor("#626262"));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    //获取验证码结果
    @Override
    public void forgetCode(String json) {
        // errorCode stays null when the body is not JSON or has no errorcode, and that case falls
        // through to the generic failure toast.
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (errorCode != null && errorCode.equals("00000:ok")) {
            // A sent code starts the shared App length tracking, which checkPhone later reads to
            // block a repeat request, and starts the countdown on the button.
            App.startLength();
            tvForgetGetCode.start();
            tvForgetGetCode.setBeforeText(getString(R.string.register_text_get_security_code), Color.parseColor("#626262"));
            tvForgetGetCode.setAfterText(getString(R.string.register_text_regain), Color.parseColor("#B5B5B5"));
            ToolsUtil.showToast(this, getString(R.string.register_text_get_verify));
            this.phone = etForgetUser.getText().toString().trim();
        } else if (errorCode != null && errorCode.equals("10013")) {
            ToolsUtil.showToast(this, getString(R.string.forget_text_security_code));
        } else if (errorCode != null && errorCode.equals("00000:failed")) {
            ToolsUtil.showToast(this, getString(R.string.register_text_get_failure));
        } else {
            ToolsUtil.showToast(this, getString(R.string.register_text_get_failure));
        }
    }

    //检测验证码
    @Override
    public void checkForgetCode(String json) {
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the trimmed phone goes to ForgetFinishActivity, which is started for a result
        // so its outcome reaches onActivityResult below.
        if (errorCode != null && errorCode.equals("00000:ok")) {
            String Phone = etForgetUser.getText().toString().trim();
            Intent intent = new Intent(ForgetActivity.this, ForgetFinishActivity.class);
            intent.putExtra("phone", Phone);
            startActivityForResult(intent, Contact.FORGET_LOGIN);
        } else if (errorCode != null && errorCode.equals("00000:ok")) {
            ToolsUtil.showToast(this, getString(R.string.forget_finish_text_code_error));
        } else {
            ToolsUtil.showToast(this, getString(R.string.forget_finish_text_code_error));
        }
    }

    //校验用户手机号是否注册
    @Override
    public void checkPhone(String json) {
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
            Log.e("checkPhone", "checkPhone = " + errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both 00000:ok and 10003 run the same steps: reset the shared countdown when the typed
        // number differs from a non-empty phoneForget, then request a code only if App.getLength()
        // reports exactly 60000, otherwise show the one-minute message.
        if (errorCode != null && errorCode.equals("00000:ok")) {
            String etUserPhone = etForgetUser.getText().toString().trim();
            // Example: if the screen opened with one number in phoneForget and the user types
            // another, the length is set back to 60000 and the App timer cleared, so the request
            // goes straight through.
            if (!etUserPhone.equals(phoneForget) && !TextUtils.isEmpty(phoneForget)) {
                App.setLength(60000);
                App.clearTimer();
            }
            if (App.getLength() == 60000) {
                present.getCode(etUserPhone);
            } else {
                ToolsUtil.showToast(this, getString(R.string.forget_text_one_minute_security_code));
            }
        } else if (errorCode != null && errorCode.equals("10003")) {
            String etUserPhone = etForgetUser.getText().toString().trim();
            if (!etUserPhone.equals(phoneForget) && !TextUtils.isEmpty(phoneForget)) {
                App.setLength(60000);
                App.clearTimer();
            }
            if (App.getLength() == 60000) {
                present.getCode(etUserPhone);
            } else {
                ToolsUtil.showToast(this, getString(R.string.forget_text_one_minute_security_code));
            }
        } else if (errorCode != null && errorCode.equals("10007")) {
            ToolsUtil.showToast(this, getString(R.string.forget_text_no_register));
        } else if (errorCode != null && errorCode.equals("10013")) {
            ToolsUtil.showToast(this, getString(R.string.forget_text_security_code));
        } else {
            ToolsUtil.showToast(this, getString(R.string.forget_text_no_register));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; ForgetFinishActivity sets
        // Contact.FORGET_LOGIN after login, and this screen then closes as well and forwards the
        // same code to its caller.
        if (resultCode == Contact.FORGET_LOGIN) {
            //密码修改完成后一并关闭, resultCode = 116
            setResult(Contact.FORGET_LOGIN);
            finish();
        }
    }
}
