/*
 * Runs the phone checks of a password-reset flow for an IForgetView: checking a phone number,
 * requesting a verification code, and checking a code the user entered. Each is a single GET whose
 * reply is passed to the view as text. Nothing ties the calls together here, so any ordering
 * between them is left to the caller.
 */
package com.norsanex.miaokanvideo.present;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IForgetView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class ForgetCodePresent extends XPresenter<IForgetView> {
    public void getCode(String phone) {
        // phone is placed into the query as given, and both code requests carry stype=1.
        String url = App.host + "User/Verification?" + "phoneNum=" + phone + "&stype=1";
        OkHttpClientManager.get(url, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.forgetCode(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void checkForgetCode(String phoneNum, String code) {
        // The number is sent as tel here, while getCode sends it as phoneNum and checkPhone as
        // phone.
        String url = App.host + "User/CheckVerificationCode?" + "tel=" + phoneNum + "&code=" + code + "&stype=1";
        OkHttpClientManager.get(url, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.checkForgetCode(String.valueOf(response));
                }
            }
            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void checkPhone(String phone) {
        // The reply is forwarded as text, so the view interprets the server's answer itself.
        String url = App.host + "User/CheckPhone?" + "phone=" + phone;
        OkHttpClientManager.get(url, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.checkPhone(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
