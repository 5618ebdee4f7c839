/*
 * Gets the raw string responses for the three password-reset verification requests.
 */
package com.norsanex.miaokanvideo.iview;

import com.tiange.tmvp.XBaseView;

public interface IForgetView extends XBaseView {
    void forgetCode(String s);

    void checkPhone(String s);

    void checkForgetCode(String s);
}
