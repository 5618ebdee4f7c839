/*
 * Signs a user in from a caller-built URL or with Facebook or Twitter credentials, each as one GET
 * request parsed into LoginResultBean. All three share one rule: loginResult is called only when
 * the error code equals "00000:ok" exactly. Any other code, and any IOException, produces no
 * callback to ILoginView.
 */
package com.norsanex.miaokanvideo.present;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.ILoginView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginPresent extends XPresenter<ILoginView> {
    private final static String TAG = "LoginPresent";

    /**
     * URL-encodes each social-login field in UTF-8, so names or avatar URLs containing spaces, &
     * or = stay within their own query parameter; null passes through as null.
     */
    private static String encode(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The url must already be complete and encoded, because it goes to the client unchanged.
     */
    public void login( String url) {
        OkHttpClientManager.get(url, new OKHttpCallback<LoginResultBean>() {
            @Override
            public void onResponse(LoginResultBean response) {
                if (mView != null && response.getErrorcode().equals("00000:ok"))
                    mView.loginResult(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void facebookLogin(String uid, String accToken, String nickName, String headImg) {
        // userLocation is sent empty and sex is fixed at 0 for this login, while twitterLogin
        // forwards a location from its caller.
        String url = App.host + "User/FaceBookLogin?uid="+encode(uid) +"&accToken="+encode(accToken)+"&nickName="+encode(nickName)+"&headImg="+encode(headImg)+"&userLocation=&sex=0";
        OkHttpClientManager.get(url, new OKHttpCallback<LoginResultBean>() {
            @Override
            public void onResponse(LoginResultBean response) {
                if (mView != null && response.getErrorcode().equals("00000:ok"))
                    mView.loginResult(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void twitterLogin(String uid, String accToken, String nickName, String headImg,String userLocation) {
        String url = App.host + "User/TwitterLogin?uid="+encode(uid) +"&accToken="+encode(accToken)+"&nickName="+encode(nickName)+"&headImg="+encode(headImg)+"&userLocation="+encode(userLocation)+"&sex=0";
        OkHttpClientManager.get(url, new OKHttpCallback<LoginResultBean>() {
            @Override
            public void onResponse(LoginResultBean response) {
                if (mView != null && response.getErrorcode().equals("00000:ok"))
                    mView.loginResult(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
