/*
 * Callbacks for the personal screen: the parsed answer status, and user info that arrives as a
 * LoginResultBean.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.IsAnswerBean;
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.tiange.tmvp.XBaseView;

public interface IMyView extends XBaseView {
    void getAnswer(IsAnswerBean answerBean);

    void getUserInfo(LoginResultBean loginResultBean);
}
