/*
 * Single callback that delivers the parsed LoginResultBean for a login request.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.tiange.tmvp.XBaseView;

public interface ILoginView extends XBaseView {
    void loginResult(LoginResultBean loginResultBean);
}
