/*
 * Shows one row per RepairPriceBean holding only the repair content name. Rows are recycled
 * through a ViewHolder kept in the view tag, so the TextView is found once per inflated row.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

/**
 * 维修内容
 */
public class LvRepairValueAdapter extends CustomBaseAdapter {

    public LvRepairValueAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_repair_value, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes every list item is a RepairPriceBean; any other item type throws
        // ClassCastException.
        RepairPriceBean bean = (RepairPriceBean) getItem(position);
        holder.tvRepairValue.setText(CommonUtils.formatNull(bean.getName()));
        return convertView;
    }

    static class ViewHolder {
        TextView tvRepairValue;

        ViewHolder(View view) {
            tvRepairValue = view.findViewById(R.id.tv_repair_value);
        }
    }
}
