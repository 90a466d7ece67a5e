/*
 * Shows wallet transaction rows with title, amount and time. The time is formatted from
 * create_time by DateFormatUtil.longToYYYYMMDDHHmm. Rows are recycled through a ViewHolder kept in
 * the view tag, so the three TextViews are looked up only on first inflation.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.UserTradeHistoryEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;

import java.util.List;

/**
 * 钱包交易记录：名目、金额、时间
 */
public class LvRecordAdapter extends CustomBaseAdapter {

    public LvRecordAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items that are not UserTradeHistoryEntity leave the row untouched, so a recycled row
        // keeps the text it showed before.
        if (getItem(position) instanceof UserTradeHistoryEntity) {
            UserTradeHistoryEntity entity = (UserTradeHistoryEntity) getItem(position);
            String time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
            holder.tvTitle.setText(CommonUtils.formatNull(entity.getTitle()));
            // The cost string is shown as is, with no currency sign or formatting added.
            holder.tvMoney.setText(CommonUtils.formatNull(entity.getCost()));
            holder.tvTime.setText(time);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvMoney;
        TextView tvTime;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvMoney = view.findViewById(R.id.tv_money);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
