/*
 * Callbacks that get the raw reset-finish response and a parsed phone login result.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.tiange.tmvp.XBaseView;

public interface IForgetFinishView extends XBaseView {
    void forgetFinish(String s);
    void loginPhone(LoginResultBean loginResultBean);
}
