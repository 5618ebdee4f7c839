/*
 * Callbacks for the wallet screen: wallet data arrives as a LoginResultBean and the rules as a
 * WalletRulesBean.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.bean.WalletRulesBean;
import com.tiange.tmvp.XBaseView;

public interface IWalletView extends XBaseView {
    void getWallet(LoginResultBean loginResultBean);

    void getWalletRules(WalletRulesBean walletRulesBean);
}
