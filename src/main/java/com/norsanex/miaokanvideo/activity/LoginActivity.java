/*
 * Shows the login screen and starts either phone login or a third-party authorization through
 * UMShareAPI. ToolsUtil.isChinese decides whether the domestic or the foreign set of sign-in
 * buttons is shown. When an authorization completes, umAuthListener picks the platform's id, token
 * and profile fields out of the returned map and hands them to LoginPresent, which calls back
 * loginResult. loginResult stores the user through SharedPreferencesUtil, posts device details
 * with updateUserInfo, and closes the screen once that post answers either way. Phone login runs
 * in LoginPhoneActivity, whose Contact.LOGIN result code makes onActivityResult close this screen
 * as well.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.ILoginView;
import com.norsanex.miaokanvideo.present.LoginPresent;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.StatusbarUtils;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@XInject(contentViewId = R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.rl_phone)
    ImageView rl_phone;


    @BindView(R.id.rl_wx)
    ImageView rl_wx;
    @BindView(R.id.rl_wb)
    ImageView rl_wb;
    @BindView(R.id.rl_qq)
    ImageView rl_qq;

    @BindView(R.id.rl_facebook)
    ImageView rl_facebook;
    @BindView(R.id.rl_twitter)
    ImageView rl_twitter;
    @BindView(R.id.rl_wx_2)
    ImageView rl_wx_2;

    /**
     * Exactly one of these two button rows is visible, chosen by the language branch in initViews.
     */
    @BindView(R.id.ll_login_inland)
    LinearLayout ll_login_inland;
    @BindView(R.id.ll_login_foreign)
    LinearLayout ll_login_foreign;

    /**
     * The two protocol icons are toggled together with the button rows, so only one of them is
     * ever visible and tappable.
     */
    @BindView(R.id.iv_login_user_foreign)
    ImageView ivLoginUserForeign;
    @BindView(R.id.iv_login_user)
    ImageView ivLoginUser;

    @BindView(R.id.tv_login_logo_content)
    TextView tv_login_logo_content;

    @BindView(R.id.login_cancel)
    ImageView login_cancel;

    /**
     * Assigned in getPresenter; umAuthListener calls login, facebookLogin and twitterLogin on it,
     * so it must be set before any authorization completes.
     */
    private LoginPresent present;

    /**
     * Assigned in initViews; every social button in onClick dereferences it.
     */
    private UMShareAPI mShareAPI = null;

    @Override
    public XPresenter getPresenter() {
        // Assigning the field here is the only place present gets a value.
        present = new LoginPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {

        StatusbarUtils.translucentStatusbar(this);
        mShareAPI  = UMShareAPI.get(this);

        // The rows and the protocol icons are switched in one branch so the visible icon always
        // matches the visible row.
        if (ToolsUtil.isChinese(this)) {
            ll_login_inland.setVisibility(View.VISIBLE);
            ll_login_foreign.setVisibility(View.GONE);
            ivLoginUser.setVisibility(View.VISIBLE);
            ivLoginUserForeign.setVisibility(View.GONE);
        }else {
            ll_login_inland.setVisibility(View.GONE);
            ll_login_foreign.setVisibility(View.VISIBLE);
            ivLoginUser.setVisibility(View.GONE);
            ivLoginUserForeign.setVisibility(View.VISIBLE);
        }

        // Bolds the logo text through its Paint rather than by changing the typeface.
        tv_login_logo_content.getPaint().setFakeBoldText(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loginResult(LoginResultBean loginResultBean) {
        // Every field is read from the first entry of getResult().
        ToolsUtil.showToast(this,getString(R.string.login_text_login_succeed));
        String userId = String.valueOf(loginResultBean.getResult().get(0).getUserid());
        String userHead = String.valueOf(loginResultBean.getResult().get(0).getHeadimg());
        String code = String.valueOf(loginResultBean.getResult().get(0).getInvitationCode());

        // userId and userHead identify the logged-in user; the three boolean flags are all raised
        // to true on every successful login here.
        SharedPreferencesUtil.getInstance(this).setString("userId",userId);
        SharedPreferencesUtil.getInstance(this).setString("userHead",userHead);
        SharedPreferencesUtil.getInstance(this).setBoolean("updateMy",true);
        SharedPreferencesUtil.getInstance(this).setBoolean("home_refesh",true);
        SharedPreferencesUtil.getInstance(this).setBoolean("follow_refesh",true);


        // card_code holds the invitation code returned with the login.
        SharedPreferencesUtil.getInstance(this).setString("card_code",code);

        // The activity is not finished here: updateUserInfo finishes it when its post returns, so
        // the TagActivity start below runs first.
        updateUserInfo(userId);

        // A value of 1 opens TagActivity on top of the login flow; any other value leaves only the
        // finish from updateUserInfo.
        if (loginResultBean.getResult().get(0).getIsFirstLogin() == 1){
            startActivity(new Intent(this,TagActivity.class));
        }

    }

    /**
     * Posts the MD5 of the device's unique id, the phone brand, the app version name and the user
     * id to OpenAppAndUpdateUserInfo. Both the response and the error callback finish the
     * activity, and the response body is ignored. A failed post therefore still leaves the login
     * screen.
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
                finish();
            }

            @Override
            public void onError(IOException e) {
                finish();
            }
        });
    }

    @OnClick({R.id.rl_phone, R.id.rl_wb, R.id.rl_wx, R.id.rl_qq,R.id.iv_login_user,R.id.iv_login_user_foreign,R.id.rl_facebook,R.id.rl_twitter,R.id.rl_wx_2,R.id.login_cancel})
    public void onClick(View view) {
        // Both protocol icons open the same page in WebActivity; only one of them is visible at a
        // time.
        switch (view.getId()) {
            case R.id.iv_login_user:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://www.videoapp.example/protocol.html");
                intent.putExtra("title", getString(R.string.login_text_user_protocol));
                startActivity(intent);
                break;
            case R.id.iv_login_user_foreign:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url", "http://www.videoapp.example/protocol.html");
                intent2.putExtra("title", getString(R.string.login_text_user_protocol));
                startActivity(intent2);
                break;
            case R.id.login_cancel:
                finish();
                break;
            case R.id.rl_phone://手机登陆
                Intent intent3 = new Intent(this, LoginPhoneActivity.class);
                // Started for a result so that LoginPhoneActivity's Contact.LOGIN result code can
                // close this screen in onActivityResult.
                startActivityForResult(intent3, Contact.LOGIN);
                break;
            case R.id.rl_wx://微信登陆
                // getPlatformInfo authorizes with the platform and reports back through
                // umAuthListener; rl_wx and rl_wx_2 both request WEIXIN.
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.rl_wb://微博登陆
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.rl_qq://QQ登陆
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                break;

            case R.id.rl_facebook://facebook 登陆
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.FACEBOOK, umAuthListener);
                break;

            case R.id.rl_twitter://twitter 登陆
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.TWITTER, umAuthListener);
                break;
            case R.id.rl_wx_2://微信登陆
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;

        }
    }

    /**
     * onStart and onCancel do nothing, so a cancelled authorization leaves the screen unchanged
     * with no message.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            // Any field whose key is missing from the map stays null. Java string concatenation
            // then writes it into the login URLs as the text null.
            String openId = null;
            String token = null;
            String uid = null;
            String userName = null;
            String iconUrl = null;
            String location = null;
            Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String,String> entry = iterator.next();
                Log.d(TAG, "onComplete: "+entry.getKey());

                // Weibo's id comes from the uid key, while WeChat and QQ (the final else) use
                // openid. Facebook and Twitter fill uid, a name field and iconurl instead.
                if(platform== SHARE_MEDIA.SINA){
                    if (entry.getKey().equals("uid")){
                        openId = entry.getValue();
                    }

                }else if(platform==  SHARE_MEDIA.FACEBOOK){
                    if (entry.getKey().equals("uid")){
                        uid = entry.getValue();
                    }else if (entry.getKey().equals("name")){
                        userName = entry.getValue();
                    }else if (entry.getKey().equals("iconurl")){
                        iconUrl = entry.getValue();
                    }else if(entry.getKey().equals("accessToken")){
                        token = entry.getValue();
                    }

                }else if(platform== SHARE_MEDIA.TWITTER){
                    if (entry.getKey().equals("uid")){
                        uid = entry.getValue();
                    }else if (entry.getKey().equals("username")){
                        userName = entry.getValue();
                    }else if (entry.getKey().equals("iconurl")){
                        iconUrl = entry.getValue();
                    }else if(entry.getKey().equals("location")){
                        location = entry.getValue();
                    }
                }else {
                    if (entry.getKey().equals("openid")){
                        openId = entry.getValue();
                    }
                }


                // Checked for every platform, outside the platform branches.
                if (entry.getKey().equals("access_token")){
                    token = entry.getValue();
                }
            }

            String loginUrl;

            // Weibo, WeChat and QQ log in through present.login with a URL carrying the openid and
            // the token as query parameters. Facebook and Twitter use dedicated presenter methods
            // instead.
            if (platform == SHARE_MEDIA.SINA){

               loginUrl = App.host+"User/WeiBoLogin?weiboOpenid="+openId+"&token="+token;
                // current_login is written, as 3, in this Weibo branch alone.
                SharedPreferencesUtil.getInstance(LoginActivity.this).setInt("current_login",3);
                present.login(loginUrl);

            }else if (platform == SHARE_MEDIA.WEIXIN){
              loginUrl = App.host+"User/WeChatLogin?weChatOpenid="+openId+"&token="+token;
                present.login(loginUrl);
            }else if (platform == SHARE_MEDIA.QQ){

             loginUrl = App.host+"User/QQLogin?qqOpenid="+openId+"&token="+token;
                present.login(loginUrl);

            }else if (platform == SHARE_MEDIA.FACEBOOK){
            present.facebookLogin(uid,token,userName,iconUrl);
            }else if (platform == SHARE_MEDIA.TWITTER){
            present.twitterLogin(uid,token,userName,iconUrl,location);
            }




        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            // A failed authorization only shows a toast; the screen stays open for another
            // attempt.
            ToolsUtil.showToast(LoginActivity.this,getString(R.string.login_text_impower_failure));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {



        }
    };

    /**
     * Every activity result is forwarded to UMShareAPI, so that authorizations returning through
     * an activity result can reach umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode. LoginPhoneActivity sets Contact.LOGIN as
        // its result code after a phone login, and that closes this screen too.
        switch (resultCode) {
            case Contact.LOGIN:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
