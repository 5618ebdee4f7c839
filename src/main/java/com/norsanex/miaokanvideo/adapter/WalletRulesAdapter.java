/*
 * Lists the wallet rule texts, binding each item's rules string to a single TextView, with adding
 * data delegated to OmnipotentRVAdapter.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.WalletRulesBean;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class WalletRulesAdapter extends OmnipotentRVAdapter<WalletRulesBean.ResultBean> {

    /**
     * No list is passed in, so rows only appear once data is added, for example through addAll.
     */
    public WalletRulesAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    public WalletRulesAdapter(Context context, List<WalletRulesBean.ResultBean> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    public boolean addAll(List<WalletRulesBean.ResultBean> list) {
        return super.addAll(list);
    }

    @Override
    protected void onBindData(OmnipotentRVHolder viewHolder, int position, final WalletRulesBean.ResultBean item) {
        viewHolder.setText(R.id.tv_wallet_rules,item.getRules());
    }
}
