/*
 * Callbacks for phone login: a raw check response and the parsed login result.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.tiange.tmvp.XBaseView;

public interface ILoginPhoneView extends XBaseView {
     void checkLogin(String s);

     void loginPhone(LoginResultBean loginResultBean);
}
