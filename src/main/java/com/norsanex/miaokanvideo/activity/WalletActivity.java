/*
 * Shows the user's wallet: the current balance, the total and the avatar from one request, and a
 * list of rules from a second request. initViews starts both requests through WalletPresent, and
 * the results come back through the IWalletView callbacks getWallet and getWalletRules. The first
 * wallet entry is kept in resultBean, and its values go as extras to WithdrawActivity when the
 * withdraw button is tapped. If that activity returns with request code 9158 and result code 123,
 * the wallet is fetched again so the balance shown is updated.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.WalletRulesAdapter;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.bean.WalletRulesBean;
import com.norsanex.miaokanvideo.iview.IWalletView;
import com.norsanex.miaokanvideo.present.WalletPresent;
import com.norsanex.miaokanvideo.widget.CircleImageView;
import com.loopeer.shadow.ShadowView;
import com.squareup.picasso.Picasso;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

/**
 * 钱包 Activity
 */
@XInject(contentViewId = R.layout.activity_wallet)
public class WalletActivity extends BaseActivity implements IWalletView {
    @BindView(R.id.iv_wallet_cancel)
    ImageView ivWalletCancel;
    @BindView(R.id.iv_wallet_head)
    CircleImageView ivWalletHead;
    @BindView(R.id.rl_wallet_head)
    RelativeLayout rlWalletHead;
    @BindView(R.id.tv_wallet_now_count)
    TextView tvWalletNowCount;
    @BindView(R.id.tv_wallet_withdraw)
    TextView tvWalletWithdraw;
    @BindView(R.id.tv_wallet_sum_count)
    TextView tvWalletSumCount;
    @BindView(R.id.tv_wallet_detail)
    TextView tvWalletDetail;
    @BindView(R.id.sv_wallet)
    ShadowView svWallet;
    @BindView(R.id.rv_wallet_list)
    XRecyclerView rvWalletList;

    /**
     * Created in getPresenter. initViews and onActivityResult call methods on it, so it is null
     * until getPresenter has run.
     */
    private WalletPresent present;
    private WalletRulesAdapter adapter;
    /**
     * Holds the first entry of the last wallet response with code "00000:ok". It stays null until
     * such a response arrives.
     */
    private LoginResultBean.ResultBean resultBean;

    @Override
    public XPresenter getPresenter() {
        // Each call creates a new presenter and replaces the one held in the field.
        present = new WalletPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWalletList.setLayoutManager(layoutManager);
        // 获取账户余额
        present.getWallet(this);
        present.getWallentRules();
        // The withdraw button starts selected and enabled whether or not the balance has loaded
        // yet.
        tvWalletWithdraw.setSelected(true);
        tvWalletWithdraw.setEnabled(true);
    }

    private void quit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    /**
     * iv_wallet_head is listed here but has no case below, so a tap on the avatar falls through to
     * default and does nothing.
     */
    @OnClick({R.id.iv_wallet_cancel, R.id.tv_wallet_detail, R.id.iv_wallet_head, R.id.tv_wallet_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wallet_cancel:
                // 退出
                quit();
                break;
            case R.id.tv_wallet_withdraw:
                // 提现
                double wallet = 0.00;
                double amount = 0.00;
                String alipayAccount = null;
                String alipayName = null;
                int isHave = 0;
                // With no stored response, the extras carry the defaults: 0.0 balance, 0.0 amount,
                // isHave 0, and null for both Alipay fields.
                if (resultBean != null) {
                    wallet = resultBean.getWallet();
                    amount = resultBean.getWithDrawAmount();
                    isHave = resultBean.getIsHaveWithDraw();

                    alipayAccount = resultBean.getAlipayAccount();
                    alipayName = resultBean.getAlipayTrueName();
                }
                Intent intent = new Intent(this, WithdrawActivity.class);
                intent.putExtra("balance", wallet);
                intent.putExtra("amount", amount);
                intent.putExtra("isHave", isHave);
                intent.putExtra("alipayAccount", alipayAccount);
                intent.putExtra("alipayName", alipayName);
                // The request code 9158 is checked again in onActivityResult to decide whether to
                // reload the wallet.
                startActivityForResult(intent, 9158);
                break;
            case R.id.tv_wallet_detail:
                // 钱包明细
                Intent detailIntent = new Intent(this, WalletDetailActivity.class);
                startActivity(detailIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void getWallet(LoginResultBean result) {
        // Only the exact code "00000:ok" updates the screen. Any other code leaves the values
        // shown before.
        if (result.getErrorcode().equals("00000:ok")) {
            // Only the first element of the result list is used. An empty list would throw
            // IndexOutOfBoundsException here.
            resultBean = result.getResult().get(0);
            tvWalletNowCount.setText(String.valueOf(resultBean.getWallet()));
            tvWalletSumCount.setText(String.valueOf(resultBean.getTotalMoney()));
            // Picasso shows headimg_default until the avatar image has loaded.
            Picasso.with(this).load(resultBean.getHeadimg()).placeholder(R.drawable.headimg_default).into(ivWalletHead);
        }
    }

    @Override
    public void getWalletRules(WalletRulesBean result) {
        if (result.getErrorcode().equals("00000:ok")) {
            List<WalletRulesBean.ResultBean> resultBeanList = result.getResult();
            // Each successful response builds a new adapter and replaces the old one on the list,
            // rather than updating the old adapter's data.
            adapter = new WalletRulesAdapter(this, resultBeanList, new int[]{R.layout.item_wallet_rules_list});
            rvWalletList.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other request code or result, including a cancel, leaves the
        // shown balance as it was.
        if (requestCode == 9158 && resultCode == 123) {
            present.getWallet(this);
        }
    }
}
