/*
 * Checks a phone number through the same User/CheckPhone request that LoginPhonePresent uses, and
 * passes the raw reply to IRegisterView as text.
 */
package com.norsanex.miaokanvideo.present;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IRegisterView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterPresent extends XPresenter<IRegisterView> {
    public void checkRegisterPhone(String phone) {

        String url = App.host + "User/CheckPhone?phone=" + encode(phone);
        OkHttpClientManager.get(url, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                // String.valueOf turns a null reply into "null" instead of throwing.
                if (mView != null)
                    mView.checkRegister(String.valueOf(response));
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Encodes the phone, so a leading + is sent as %2B rather than being read as a space.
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
