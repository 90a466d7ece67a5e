/*
 * Lists red packets as a money amount with an exchange button. Each tap passes both the row
 * position and the packet id to an optional OnExchangeClickListener. Rows are recycled through a
 * ViewHolder kept in the view tag.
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
 * 红包列表：金额 + 兑换
 */
public class LvRedBagAdapter extends CustomBaseAdapter {

    /**
     * Null until setOnExchangeClickListener is called; exchange taps do nothing while it is null.
     */
    OnExchangeClickListener onExchangeClickListener;

    public LvRedBagAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_red_bag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendCouponListEntity entity = (RecommendCouponListEntity) getItem(position);
        // Declared final so the click listener below captures this row's id at bind time.
        final String target_id = CommonUtils.formatNull(entity.getId());
        holder.tvMoney.setText("￥" + CommonUtils.formatNull(entity.getMoney()));
        // Re-set on every bind, so a recycled row reports the position and id it currently shows.
        holder.tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExchangeClickListener != null) {
                    onExchangeClickListener.onExchange(position, target_id);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvMoney;
        TextView tvExchange;

        ViewHolder(View view) {
            tvMoney = view.findViewById(R.id.tv_money);
            tvExchange = view.findViewById(R.id.tv_exchange);
        }
    }

    public void setOnExchangeClickListener(OnExchangeClickListener onExchangeClickListener) {
        this.onExchangeClickListener = onExchangeClickListener;
    }

    /**
     * Receives the tapped row's position together with the packet id read from the entity.
     */
    public interface OnExchangeClickListener {
        void onExchange(int position, String target_id);
    }
}
