/*
 * Shows wallet detail rows with a title, time, withdrawal state, message and money amount. The
 * state text decides both the status colour and how the amount is signed. refresh, addAll and
 * clear only delegate to OmnipotentRVAdapter.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.WalletDetailBean;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class WalletDetailAdapter extends OmnipotentRVAdapter<WalletDetailBean.ResultBean> {

    public WalletDetailAdapter(Context context, List<WalletDetailBean.ResultBean> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    public void refresh(List<WalletDetailBean.ResultBean> list) {
        super.refresh(list);
    }

    @Override
    public boolean addAll(List<WalletDetailBean.ResultBean> list) {
        return super.addAll(list);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    protected void onBindData(OmnipotentRVHolder viewHolder, final int position, final WalletDetailBean.ResultBean item) {
        viewHolder.setText(R.id.tv_wallet_detail_title, item.getDetailName());
        viewHolder.setText(R.id.tv_wallet_detail_time, item.getCreatetime());
        viewHolder.setText(R.id.tv_wallet_detail_status, item.getWithDrawState());
        viewHolder.setText(R.id.tv_wallet_detail_reason, item.getMessageInfo());
        // States are compared with localised resource strings, so the item's state text must match
        // the strings of the current locale. The failure state shows the amount with no sign. A
        // missing state counts as empty; only an income amount is drawn green.
        viewHolder.setTextColor(R.id.tv_wallet_detail_money, ContextCompat.getColor(mContext, R.color.text_primary));
        // A failed withdrawal gets a red status and the amount with no sign. Example: money 10
        // shows "10".
        if (mContext.getString(R.string.wallet_detail_text_failure).equals(item.getWithDrawState())){
            viewHolder.setTextColor(R.id.tv_wallet_detail_status, Color.parseColor("#e53e3b"));
            viewHolder.setText(R.id.tv_wallet_detail_money,String.valueOf(item.getMoney()));
        }else if (mContext.getString(R.string.wallet_detail_text_manage).equals(item.getWithDrawState())){
            viewHolder.setTextColor(R.id.tv_wallet_detail_status, Color.parseColor("#00479d"));
            viewHolder.setText(R.id.tv_wallet_detail_money,"-" + String.valueOf(item.getMoney()));
        }else if (mContext.getString(R.string.wallet_detail_text_succeed).equals(item.getWithDrawState())){
            viewHolder.setTextColor(R.id.tv_wallet_detail_status, Color.parseColor("#99e5e5e5"));
            viewHolder.setText(R.id.tv_wallet_detail_money,"-" + String.valueOf(item.getMoney()));
        }else if (TextUtils.isEmpty(item.getWithDrawState())){
            viewHolder.setTextColor(R.id.tv_wallet_detail_money, Color.parseColor("#00b900"));
            viewHolder.setText(R.id.tv_wallet_detail_money,"+" + String.valueOf(item.getMoney()));
        }
    }
}
