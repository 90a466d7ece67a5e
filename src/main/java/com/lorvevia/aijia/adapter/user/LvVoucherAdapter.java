/*
 * Lists vouchers as their money amount prefixed with "￥", one RecommendCouponListEntity per row.
 * Rows are recycled through a ViewHolder kept in the view tag, so the amount view is found only on
 * first inflation.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

/**
 * 抵用券列表
 */
public class LvVoucherAdapter extends CustomBaseAdapter {

    public LvVoucherAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_voucher, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes every item is a RecommendCouponListEntity; any other type throws
        // ClassCastException.
        RecommendCouponListEntity entity = (RecommendCouponListEntity) getItem(position);
        holder.tvMoney.setText("￥" + CommonUtils.formatNull(entity.getMoney()));
        return convertView;
    }

    static class ViewHolder {
        TextView tvMoney;

        ViewHolder(View view) {
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
