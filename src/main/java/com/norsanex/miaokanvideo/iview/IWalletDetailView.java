/*
 * Single callback that delivers the parsed WalletDetailBean for the wallet detail screen.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.WalletDetailBean;
import com.tiange.tmvp.XBaseView;

public interface IWalletDetailView extends XBaseView {
    void getWalletDetail(WalletDetailBean walletDetailBean);
}
