/*
 * Builds the cells of a grid of repair types from a list of GetRepairTypeBean.SonBean items,
 * showing each type's name and a price-per-unit label. getView inflates item_gv_type only when
 * there is no recycled view. Otherwise it reads the ViewHolder stored in the view's tag, so the
 * two TextViews are looked up once per inflated cell.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

/**
 * 维修内容第三级：维修类型宫格（名称与单价）
 */
public class GvTypeAdapter extends CustomBaseAdapter {

    public GvTypeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes every list item is a SonBean; an item of any other type throws
        // ClassCastException here.
        GetRepairTypeBean.SonBean bean = (GetRepairTypeBean.SonBean) getItem(position);
        String price = CommonUtils.formatNull(bean.getPrice());
        String unit = CommonUtils.formatNull(bean.getUnit());
        holder.tvName.setText(CommonUtils.formatNull(bean.getName()));
        // Price and unit are joined around fixed text, so price "30" and unit "个" display as
        // "30元/个".
        holder.tvPrice.setText(price + "元/" + unit);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
