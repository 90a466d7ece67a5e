/*
 * Shows the names of hot repair types in a horizontal list, one GetSlideRepairTypeEntity per cell.
 * Cells are recycled through a ViewHolder kept in the view tag, so the name view is found only on
 * first inflation.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.GetSlideRepairTypeEntity;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

/**
 * 首页热门维修横向列表
 */
public class HotRepairAdapter extends CustomBaseAdapter {

    public HotRepairAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_hot_repair, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes every item is a GetSlideRepairTypeEntity; any other type throws
        // ClassCastException.
        GetSlideRepairTypeEntity entity = (GetSlideRepairTypeEntity) getItem(position);
        holder.tvName.setText(CommonUtils.formatNull(entity.getName()));
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
