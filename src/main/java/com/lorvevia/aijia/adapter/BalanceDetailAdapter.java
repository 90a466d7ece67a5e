/*
 * Shows balance records as rows of remark, formatted time and amount. The amount string is set
 * exactly as received, with no formatting, and clicks reach the constructor's callback unchanged.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.BalanceDetailInfo;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.DateFormatUtil;

/**
 * 余额明细
 */
public class BalanceDetailAdapter extends BaseRecyclerAdapter<BalanceDetailInfo> {

    public BalanceDetailAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Uses the generic record row, which supplies the tv_title, tv_time and tv_amount views
        // filled in below.
        return R.layout.item_ui_record;
    }

    @Override
    protected void bind(BaseViewHolder holder, BalanceDetailInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.remark);
        ((TextView) holder.getView(R.id.tv_time)).setText(DateFormatUtil.longToYYYYMMDDHHmm(item.createTime));
        ((TextView) holder.getView(R.id.tv_amount)).setText(item.amount);
    }
}
