/*
 * Shows home page discount packages in a horizontal list by title, one DiscountEntity per cell.
 * Cells are recycled through a ViewHolder kept in the view tag, so the title view is found only
 * when a cell is first inflated.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.DiscountEntity;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

/**
 * 首页优惠套餐横向列表
 */
public class MealHomeAdapter extends CustomBaseAdapter {

    public MealHomeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_meal_home, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes every item is a DiscountEntity; any other type throws
        // ClassCastException.
        DiscountEntity entity = (DiscountEntity) getItem(position);
        holder.tvTitle.setText(CommonUtils.formatNull(entity.getTitle()));
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
