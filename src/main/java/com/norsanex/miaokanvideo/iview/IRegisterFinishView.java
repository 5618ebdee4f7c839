/*
 * Gets the raw string responses for sending a code, checking it and finishing registration.
 */
package com.norsanex.miaokanvideo.iview;

import com.tiange.tmvp.XBaseView;

public interface IRegisterFinishView extends XBaseView {
    void verificationCode(String s);
    void checkVerificationCode(String s);
    void registerFinish(String s);
}
