/*
 * Collects a phone number, checks it locally, then asks the presenter to check it on the server;
 * the presenter's reply arrives in checkRegister. That reply either shows a toast or opens
 * RegisterFinishActivity with the trimmed number. The register button is enabled only while the
 * field has text, tracked through isRegisterUser. When the second screen returns, resultCode
 * Contact.REGISTER closes this screen as well. resultCode 1001 stores the phone it hands back in
 * resultPhone, so a later request for that same number keeps the App-level countdown instead of
 * resetting it.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.iview.IRegisterView;
import com.norsanex.miaokanvideo.present.RegisterPresent;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.SearchClearEditText;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import org.json.JSONException;
import org.json.JSONObject;

@XInject(contentViewId = R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements IRegisterView{

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_register_user)
    SearchClearEditText etRegisterUser;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Mirrors whether the phone field currently holds any text; only the watcher's
     * afterTextChanged writes it.
     */
    private boolean isRegisterUser = false;
    /**
     * Set in getPresenter and used later by register to send the phone check, so register relies
     * on getPresenter having run first.
     */
    private RegisterPresent present;
    /**
     * Phone number RegisterFinishActivity last reported back with resultCode 1001; null until that
     * screen has returned that way once.
     */
    private String resultPhone = null;

    @Override
    public XPresenter getPresenter() {
        present = new RegisterPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View parentView) {
        initTitle(getString(R.string.login_phone_text_login_register),"");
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
        // Starts disabled because the field is empty before the watcher first fires.
        tvRegister.setEnabled(false);
        etRegisterUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even only spaces, enables the button; trimming and format checks are
                // left to register.
                if (s.toString().length() > 0) {
                    isRegisterUser = true;
                } else {
                    isRegisterUser = false;
                }
                if (isRegisterUser) {
                    tvRegister.setEnabled(true);
                    tvRegister.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvRegister.setEnabled(false);
                    tvRegister.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty after trim, then not exactly 11
     * characters, then ToolsUtil.isPhoneLegal. For example, "1381234" is refused by the length
     * check and never reaches isPhoneLegal.
     */
    private void register() {
        String etUser = etRegisterUser.getText().toString().trim();
        if (TextUtils.isEmpty(etUser)) {
            ToolsUtil.showToast(this,getString(R.string.login_phone_text_phone_or_password_empty));
        } else {
            if (etUser.length() != 11) {
                ToolsUtil.showToast(this,getString(R.string.login_phone_text_phone_no));
            } else {
                if (!ToolsUtil.isPhoneLegal(etUser)) {
                    ToolsUtil.showToast(this,getString(R.string.login_phone_text_phone_correct));
                } else {
                    present.checkRegisterPhone(etUser);
                }
            }
        }
    }

    @OnClick({R.id.iv_toolbar_back, R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.tv_register:
                register();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void checkRegister(String result) {
        // Stays null when the reply is not JSON or has no errorcode, which falls through to the
        // final failure toast.
        String errorcode = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            errorcode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorcode != null && errorcode.equals("00000:ok")) {
            ToolsUtil.showToast(this,getString(R.string.register_text_phone_already_existing));
        } else if (errorcode != null && errorcode.equals("10003")) {
            ToolsUtil.showToast(this,getString(R.string.register_text_phone_already_existing));
        } else if (errorcode != null && errorcode.equals("10007")) {
            // The number is read from the field again when the reply arrives, not taken from the
            // request that was sent.
            String etUser = etRegisterUser.getText().toString().trim();
            // A number that differs from the last returned one, including any number while
            // resultPhone is still null, clears App's timer and sets its length back to 60000 ms.
            // RegisterFinishActivity.getCode only requests a code when the length equals exactly
            // that value.
            if (!etUser.equals(resultPhone)) {
                App.clearTimer();
                App.setLength(60*1000);     //把时间设置为60s，以供存放计时
            }
            Intent intent = new Intent(this, RegisterFinishActivity.class);
            intent.putExtra("phone", etUser);
            startActivityForResult(intent, Contact.REGISTER);
        } else {
            ToolsUtil.showToast(this,getString(R.string.register_text_register_failure));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterFinishActivity sets Contact.REGISTER after a successful registration, so both
        // screens close.
        if (resultCode == Contact.REGISTER) {
            finish();
        }
        // 1001 is what RegisterFinishActivity returns when the user goes back; its "result" extra
        // is the phone it was started with.
        if (resultCode == 1001) {
            String etUser = etRegisterUser.getText().toString().trim();
            resultPhone = data.getStringExtra("result");
        }
    }
}
