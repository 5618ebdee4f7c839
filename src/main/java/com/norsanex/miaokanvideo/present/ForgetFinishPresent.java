/*
 * Finishes a password reset and logs in for an IForgetFinishView, sending phone and password as
 * URL-encoded query values on GET requests. forgetFinish passes the reply on as text, while
 * loginPhone passes the parsed LoginResultBean.
 */
package com.norsanex.miaokanvideo.present;

import android.util.Log;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IForgetFinishView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ForgetFinishPresent extends XPresenter<IForgetFinishView> {
    public void forgetFinish(String phone, String newPsw) {
        // Example: a password of "a b&c" is sent as newPsw=a+b%26c, so the & cannot end the value
        // early.
        String url = App.host + "User/ResetPsw?phone=" + encode(phone) + "&newPsw=" + encode(newPsw);
        OkHttpClientManager.get(url, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.forgetFinish(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void loginPhone(String phoneNum, String pwd) {
        String url = App.host + "User/LoginByPhone?" + "tel=" + encode(phoneNum) + "&pwd=" + encode(pwd);
        // The logged URL is rebuilt with only the raw phone number, so pwd does not reach the log.
        Log.d("loginPhone", "loginPhone = " + App.host + "User/LoginByPhone?" + "tel=" + phoneNum);
        OkHttpClientManager.get(url, new OKHttpCallback<LoginResultBean>() {
            @Override
            public void onResponse(LoginResultBean response) {
                if (mView != null) {
                    mView.loginPhone(response);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    private static String encode(String value) {
        // A null value stays null and then prints as "null" in the concatenated URL.
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
