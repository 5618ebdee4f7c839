/*
 * Handles phone-number-and-password login. The login button is enabled only while both fields hold
 * text, and login() validates the input before the presenter checks the number with
 * checkLoginPhone. checkLogin reacts to that check's errorcode by hashing the password and calling
 * loginPhone, whose answer arrives in loginPhone(LoginResultBean). On success the user is saved
 * through SharedPreferencesUtil, and updateUserInfo posts device details, sets result code
 * Contact.LOGIN and finishes, so LoginActivity closes as well. ForgetActivity is started for a
 * result and can hand back a string that is passed to its next launch.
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
import com.norsanex.miaokanvideo.iview.ILoginPhoneView;
import com.norsanex.miaokanvideo.present.LoginPhonePresent;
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

@XInject(contentViewId = R.layout.activity_login_phone)
public class LoginPhoneActivity extends BaseActivity implements ILoginPhoneView {

    @BindView(R.id.et_login_phone_user)
    SearchClearEditText etLoginPhoneUser;
    @BindView(R.id.et_login_phone_password)
    SearchClearEditText etLoginPhonePassword;
    @BindView(R.id.tv_login_phone_forget_password)
    TextView tv_login_phone_forget_password;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_login_phone_user)
    ImageView ivLoginPhoneUser;

    /**
     * Assigned in getPresenter; login() and checkLogin call through it.
     */
    private LoginPhonePresent present;

    /**
     * Each flag records whether its field is non-empty. Both TextWatchers read both flags, so
     * either field can enable the button only while the other is also filled.
     */
    private boolean isLoginPhoneUser = false;
    private boolean isLoginPhonePassword = false;

    /**
     * Stays null until a 1002 result supplies it; it is sent to ForgetActivity as the phoneForget
     * extra.
     */
    private String phoneForget = null;

    @Override
    public XPresenter getPresenter() {
        present = new LoginPhonePresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        // The toolbar shows the login title, a replaced back icon and the register text, which
        // opens RegisterActivity from onClick.
        initTitle(getString(R.string.login_phone_text_login_title),getString(R.string.login_phone_text_login_register));

        // The protocol icon is shown only when ToolsUtil.isChinese is true.
        if (ToolsUtil.isChinese(this)) {
            ivLoginPhoneUser.setVisibility(View.VISIBLE);
        }else {
            ivLoginPhoneUser.setVisibility(View.GONE);
        }

        getData();
    }

    private void initTitle(String title,String next) {
        tvToolbarTitle.setText(title);
        ivToolbarBack.setImageResource(R.drawable.upgrade_login_cancel_2);
        tvToolbarNext.setText(next);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getData() {
        // Focuses the phone field with the keyboard. The button starts disabled because both flags
        // start false and no watcher has fired yet.
        ToolsUtil.showSoftInputFromWindow(this,etLoginPhoneUser);

        tvLoginPhone.setEnabled(false);

        etLoginPhoneUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed length is checked, so spaces alone enable the button. login() then
                // trims the text and rejects it as empty.
                if (s.toString().length() > 0) {
                    isLoginPhoneUser = true;
                } else {
                    isLoginPhoneUser = false;
                }

                // The enabled state and the background change together, so the button looks
                // disabled exactly when it is.
                if (isLoginPhoneUser && isLoginPhonePassword) {
                    tvLoginPhone.setEnabled(true);
                    tvLoginPhone.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvLoginPhone.setEnabled(false);
                    tvLoginPhone.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });

        etLoginPhonePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isLoginPhonePassword = true;
                } else {
                    isLoginPhonePassword = false;
                }

                if (isLoginPhoneUser && isLoginPhonePassword) {
                    tvLoginPhone.setEnabled(true);
                    tvLoginPhone.setBackgroundResource(R.drawable.upgrade_login_selected_bg_2);
                } else {
                    tvLoginPhone.setEnabled(false);
                    tvLoginPhone.setBackgroundResource(R.drawable.upgrade_login_no_selected_bg_3);
                }
            }
        });
    }

    /**
     * 登陆
     */
    private void login() {
        // Checks run in order and stop at the first failure: both fields non-empty after trimming,
        // phone exactly 11 characters, password 6 to 16 characters, then isPhoneLegal and
        // isPassword. For example, a 12-character number stops at the length toast before
        // isPhoneLegal is called. Passing every check only asks the presenter to check the number;
        // the login request itself waits for checkLogin.
        String etUser = etLoginPhoneUser.getText().toString().trim();
        String etPass = etLoginPhonePassword.getText().toString().trim();
        if (!TextUtils.isEmpty(etUser) && !TextUtils.isEmpty(etPass)) {
            if (etUser.length() != 11) {
                ToolsUtil.showToast(this, getString(R.string.login_phone_text_phone_no));
            } else {
                if ((etPass.length() < 6 || etPass.length() > 16)) {
                    ToolsUtil.showToast(this, getString(R.string.login_phone_text_password_between));
                } else {

                    if (ToolsUtil.isPhoneLegal(etUser)) {

                        if (ToolsUtil.isPassword(etPass)) {
                            present.checkLoginPhone(etUser);
                        }else {
                            ToolsUtil.showToast(this,getString(R.string.login_phone_text_password_invalid));
                        }
                        
                    } else {
                        ToolsUtil.showToast(this, getString(R.string.login_phone_text_phone_correct));
                    }
                }


            }
        } else {
            ToolsUtil.showToast(this, getString(R.string.login_phone_text_phone_or_password_empty));
        }
    }

    @OnClick({R.id.tv_login_phone, R.id.iv_toolbar_back, R.id.tv_toolbar_next, R.id.tv_login_phone_forget_password,R.id.iv_login_phone_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_phone_user:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url", "http://www.videoapp.example/protocol.html");
                intent2.putExtra("title", getString(R.string.login_text_user_protocol));
                startActivity(intent2);
                break;
            case R.id.tv_login_phone:

                login();

                break;
            case R.id.tv_login_phone_forget_password:

                // Started for a result so that ForgetActivity's FORGET_LOGIN or 1002 result
                // reaches onActivityResult.
                Intent intent = new Intent(this, ForgetActivity.class);
                intent.putExtra("phoneForget",phoneForget);
                startActivityForResult(intent,Contact.FORGET_LOGIN);

                break;
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.tv_toolbar_next:
                // RegisterActivity is started without a result, so returning from it does not
                // close this screen.
                startActivity(new Intent(LoginPhoneActivity.this, RegisterActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void loginPhone(LoginResultBean loginResultBean) {

        // Only 00000:ok counts as success. 10004, any other code and a null errorcode all show the
        // same wrong-credentials toast.
        String errorcode = loginResultBean.getErrorcode();


        if (errorcode !=null && errorcode.equals("00000:ok")){
            ToolsUtil.showToast(this, getString(R.string.login_text_login_succeed));

            // All values come from the first entry of getResult().
            String userId = String.valueOf(loginResultBean.getResult().get(0).getUserid());
            String userHead = String.valueOf(loginResultBean.getResult().get(0).getHeadimg());
            String code = String.valueOf(loginResultBean.getResult().get(0).getInvitationCode());

            SharedPreferencesUtil.getInstance(this).setString("userId", userId);
            SharedPreferencesUtil.getInstance(this).setString("userHead", userHead);
            // Unlike LoginActivity.loginResult, this path raises only updateMy and does not set
            // home_refesh or follow_refesh.
            SharedPreferencesUtil.getInstance(this).setBoolean("updateMy", true);
            SharedPreferencesUtil.getInstance(this).setString("card_code", code);

            // The screen finishes from updateUserInfo's callbacks, after the TagActivity check
            // below has run.
            updateUserInfo(userId);

            if (loginResultBean.getResult().get(0).getIsFirstLogin() == 1) {
                // 第一次登录
                startActivity(new Intent(this, TagActivity.class));
            }

        }else if (errorcode!=null && errorcode.equals("10004")) {
            ToolsUtil.showToast(this, getString(R.string.login_phone_user_password_error));
        }else {
            ToolsUtil.showToast(this, getString(R.string.login_phone_user_password_error));
        }
    }

    @Override
    public void checkLogin(String result) {

        // Stays null if the result is not JSON or lacks errorcode. The exception is printed, and
        // the final else shows the not-registered toast.
        String errorcode = null;

        try {
            errorcode = new JSONObject(result).getString("errorcode");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 00000:ok and 10003 both go on to the same login request; 10007 and every other outcome
        // show the not-registered toast.
        if (errorcode!=null && errorcode.equals("00000:ok")){

            // The fields are read again instead of being passed from login(), so whatever they
            // hold when the check answers is what gets sent.
            String etUser = etLoginPhoneUser.getText().toString().trim();
            String etPass = etLoginPhonePassword.getText().toString().trim();

            // The password is sent as the MD5 of the trimmed text with a fixed suffix appended,
            // not as the typed text.
            String pwd = ToolsUtil.stringToMD5(etPass + "192c96");

            present.loginPhone(etUser, pwd);

        }else if (errorcode!=null && errorcode.equals("10003")){
            String etUser = etLoginPhoneUser.getText().toString().trim();
            String etPass = etLoginPhonePassword.getText().toString().trim();

            String pwd = ToolsUtil.stringToMD5(etPass + "192c96");

            present.loginPhone(etUser, pwd);

        }else if (errorcode!=null && errorcode.equals("10007")){
            ToolsUtil.showToast(this,getString(R.string.forget_text_no_register));
        }else {
            ToolsUtil.showToast(this,getString(R.string.forget_text_no_register));
        }
    }

    /**
     * Sends the same post as LoginActivity.updateUserInfo. Both callbacks first set result code
     * Contact.LOGIN, so the LoginActivity that started this screen also finishes, even when the
     * post fails.
     */
    private void updateUserInfo(String user_id){
        String url = App.host + "User/OpenAppAndUpdateUserInfo";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        paramsMap.put("phoneBrand", Build.BRAND);
        paramsMap.put("useAppVersion", CommonUtil.getVersionName(this));
        paramsMap.put("userId", user_id);
        OkHttpClientManager.post(url, paramsMap, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                setResult(Contact.LOGIN);
                finish();
            }

            @Override
            public void onError(IOException e) {
                setResult(Contact.LOGIN);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A FORGET_LOGIN result from ForgetActivity is passed up as Contact.LOGIN, which closes
        // this screen and LoginActivity.
        if (resultCode == Contact.FORGET_LOGIN){
            setResult(Contact.LOGIN);
            finish();
        }
        // A 1002 result carries a string in the result extra; it is kept in phoneForget for the
        // next ForgetActivity launch.
        if (resultCode == 1002) {
            phoneForget = data.getStringExtra("result");//data为B中回传的Intent
        }
    }
}
