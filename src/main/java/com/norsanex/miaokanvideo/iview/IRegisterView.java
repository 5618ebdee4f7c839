/*
 * Single callback that gets the raw response of a registration check.
 */
package com.norsanex.miaokanvideo.iview;

import com.tiange.tmvp.XBaseView;

public interface IRegisterView extends XBaseView {
    void checkRegister(String s);
}
