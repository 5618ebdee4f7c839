/*
 * Second step of password recovery: takes the phone number from the caller's phone extra, collects
 * the new password twice, and on success logs the user straight in. forgetFinish validates the
 * fields and sends the hashed password through ForgetFinishPresent. Its forgetFinish(String)
 * callback then starts loginPhone with the same hash, and loginPhone(LoginResultBean) stores the
 * account data before updateUserInfo posts device details. Either outcome of that post sets
 * Contact.FORGET_LOGIN and finishes, and ForgetActivity uses that code to close itself too. Two
 * watchers share a pair of flags so the confirm button is enabled only while both fields hold
 * text.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Build;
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
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IForgetFinishView;
import com.norsanex.miaokanvideo.present.ForgetFinishPresent;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.SearchClearEditText;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@XInject(contentViewId = R.layout.activity_forget_finish)
public class ForgetFinishActivity extends BaseActivity implements IForgetFinishView {

    @BindView(R.id.et_forget_finish_password)
    SearchClearEditText etForgetFinishPassword;
    @BindView(R.id.et_forget_finish_password_confirm)
    SearchClearEditText et_forgetFinishPasswordConfirm;
    @BindView(R.id.tv_forget_finish_confirm)
    TextView tvForgetFinishConfirm;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.iv_login_phone_user_forget)
    ImageView iv_login_phone_user_forget;

    private ForgetFinishPresent present;
    /**
     * Set by the watchers from untrimmed lengths; trimming in forgetFinish can still find a field
     * of only spaces empty.
     */
    private boolean isForgetFinishPassword = false;
    private boolean isForgetFinishPasswordConfirm = false;
    /**
     * Read once in initViews from the phone extra and used for both the reset request and the
     * login; null if the extra is missing.
     */
    private String phone = null;

    @Override
    public XPresenter getPresenter() {
        present = new ForgetFinishPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        initTitle(getString(R.string.forget_text_login_password), "");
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
        ToolsUtil.showSoftInputFromWindow(ForgetFinishActivity.this, etForgetFinishPassword);
        tvForgetFinishConfirm.setEnabled(false);
        etForgetFinishPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isForgetFinishPassword = true;
                } else {
                    isForgetFinishPassword = false;
                }
                if (isForgetFinishPassword && isForgetFinishPasswordConfirm) {
                    tvForgetFinishConfirm.setEnabled(true);
                    tvForgetFinishConfirm.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvForgetFinishConfirm.setEnabled(false);
                    tvForgetFinishConfirm.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });
        et_forgetFinishPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isForgetFinishPasswordConfirm = true;
                } else {
                    isForgetFinishPasswordConfirm = false;
                }
                // Same rule as the first watcher: the button is enabled only while both flags are
                // true.
                if (isForgetFinishPasswordConfirm && isForgetFinishPassword) {
                    tvForgetFinishConfirm.setEnabled(true);
                    tvForgetFinishConfirm.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvForgetFinishConfirm.setEnabled(false);
                    tvForgetFinishConfirm.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });
    }

    /**
     * Checks stop at the first failure: either field empty, either trimmed length outside 6 to 16,
     * a mismatch, ToolsUtil.isPassword, then ToolsUtil.hasDigitAndLetter.
     */
    private void forgetFinish() {

        String etPassword = etForgetFinishPassword.getText().toString().trim();
        String etPasswordConfirm = et_forgetFinishPasswordConfirm.getText().toString().trim();

        if (TextUtils.isEmpty(etPassword) || TextUtils.isEmpty(etPasswordConfirm)) {
            ToolsUtil.showToast(this, getString(R.string.forget_finish_text_password_or_confirm_password_empty));
        } else {

            // Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 show the length
            // message.
            if (etPasswordConfirm.length() < 6 || etPasswordConfirm.length() > 16
                    || etPassword.length() < 6 || etPassword.length() > 16) {
                ToolsUtil.showToast(this, getString(R.string.login_phone_text_password_between));

            } else {

                // Exact, case-sensitive comparison of the two trimmed strings.
                if (!etPassword.equals(etPasswordConfirm)) {

                    ToolsUtil.showToast(this, getString(R.string.forget_finish_text_password_or_confirm_password_inconformity));

                } else {

                    if (!ToolsUtil.isPassword(etPassword) || !ToolsUtil.isPassword(etPasswordConfirm)) {

                        ToolsUtil.showToast(this, getString(R.string.login_phone_text_password_invalid));

                    } else {

                        if (!ToolsUtil.hasDigitAndLetter(etPassword) || !ToolsUtil.hasDigitAndLetter(etPasswordConfirm)) {

                            ToolsUtil.showToast(this, getString(R.string.forget_finish_text_no_number_or_letter));

                        } else {

                            // The fixed suffix is appended before ToolsUtil.stringToMD5, so only
                            // the hash reaches the presenter; forgetFinish(String) builds the
                            // login hash the same way, so the password just set is the one used to
                            // log in.
                            String pwd = ToolsUtil.stringToMD5(etPasswordConfirm + "192c96");
                            present.forgetFinish(phone, pwd);
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_toolbar_back, R.id.tv_forget_finish_confirm, R.id.iv_login_phone_user_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves without setting a result, so ForgetActivity's onActivityResult does not close
            // it.
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.tv_forget_finish_confirm:
                forgetFinish();
                break;
            case R.id.iv_login_phone_user_forget:
                // Opens the user protocol page in WebActivity, passing it through the url and
                // title extras.
                Intent webIntent = new Intent(this, WebActivity.class);
                webIntent.putExtra("url", "http://www.app-site.example/protocol.html");
                webIntent.putExtra("title", getString(R.string.login_text_user_protocol));
                startActivity(webIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    //修改密码
    @Override
    public void forgetFinish(String json) {
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the password is read again from the first field and hashed with the same
        // suffix; it matches the confirmed value because forgetFinish() required both fields to be
        // equal, unless a field was edited while the request ran.
        if (errorCode != null && errorCode.equals("00000:ok")) {
            ToolsUtil.showToast(this, getString(R.string.forget_finish_text_update_succeed));
            //调转登录接口
            String etPass = etForgetFinishPassword.getText().toString().trim();
            String pwd = ToolsUtil.stringToMD5(etPass + "192c96");
            present.loginPhone(phone, pwd);

        } else {
            ToolsUtil.showToast(this, getString(R.string.forget_finish_text_update_failure));
        }
    }

    @Override
    public void loginPhone(LoginResultBean resultBean) {
        // Any errorcode other than 00000:ok, including 10004, shows the wrong-password message.
        String errorCode = resultBean.getErrorcode();
        if (errorCode != null && errorCode.equals("00000:ok")) {

            ToolsUtil.showToast(this, getString(R.string.login_text_login_succeed));
            // Reads the first entry of the result list, so a success response is expected to carry
            // at least one.
            String userId = String.valueOf(resultBean.getResult().get(0).getUserid());
            String userHead = String.valueOf(resultBean.getResult().get(0).getHeadimg());
            SharedPreferencesUtil.getInstance(this).setString("userId", userId);
            SharedPreferencesUtil.getInstance(this).setString("userHead", userHead);
            SharedPreferencesUtil.getInstance(this).setBoolean("updateMy", true);
            SharedPreferencesUtil.getInstance(this).setString("card_code", String.valueOf(resultBean.getResult().get(0).getInvitationCode()));

            // The screen closes only after this post completes, in either of its callbacks.
            updateUserInfo(userId);

        } else if (errorCode != null && errorCode.equals("10004")) {
            ToolsUtil.showToast(this, getString(R.string.login_phone_user_password_error));
        } else {
            ToolsUtil.showToast(this, getString(R.string.login_phone_user_password_error));
        }
    }

    private void updateUserInfo(String userId) {

        // Posts an MD5 of the unique device id, the phone brand, the app version name and the user
        // id to App.host plus the endpoint path.
        String url = App.host + "User/OpenAppAndUpdateUserInfo";

        Map<String, String> params = new HashMap<>();
        params.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        params.put("phoneBrand", Build.BRAND);
        params.put("useAppVersion", CommonUtil.getVersionName(this));
        params.put("userId", userId);
        OkHttpClientManager.post(url, params, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                // Success and IOException end the same way, so a failed update never keeps the
                // user here; the FORGET_LOGIN result then closes ForgetActivity as well.
                setResult(Contact.FORGET_LOGIN);
                finish();
            }

            @Override
            public void onError(IOException e) {
                setResult(Contact.FORGET_LOGIN);
                finish();
            }
        });
    }
}
