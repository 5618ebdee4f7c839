/*
 * Drives phone registration: requesting a verification code, checking the code the user entered,
 * and submitting phone and password. Each is a separate GET with URL-encoded query values, and
 * each passes the untyped reply to IRegisterFinishView as text through String.valueOf. The order
 * of the three calls is left to the view; nothing here enforces it.
 */
package com.norsanex.miaokanvideo.present;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IRegisterFinishView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterFinishPresent extends XPresenter<IRegisterFinishView> {

    /**
     * A null phone or pwd reaches the URL as the text "null", because encode returns null and
     * concatenation prints it.
     */
    public void registerFinish(String phone, String pwd) {
        String url = App.host + "User/PhoneRegister?phoneNum=" + encode(phone) + "&pwd=" + encode(pwd);
        OkHttpClientManager.get(url, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null)
                    mView.registerFinish(String.valueOf(response));
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void getVerificationCode(String phone) {
        // stype is sent as 0 both here and in checkRegisterCode, so the code is requested and
        // checked under the same value.
        String url = App.host + "User/Verification?phoneNum=" + encode(phone) + "&stype=0";
        OkHttpClientManager.get(url, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null)
                    mView.verificationCode(String.valueOf(response));
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void checkRegisterCode(String phoneNum, String code) {
        String url = App.host + "User/CheckVerificationCode?tel=" + encode(phoneNum) +
                "&code=" + encode(code) +
                "&stype=0";
        OkHttpClientManager.get(url, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null)
                    mView.checkVerificationCode(String.valueOf(response));
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Uses the same UTF-8 query encoding as the other presenters: null stays null, and an
     * unsupported charset falls back to the raw value.
     */
    private static String encode(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
