/*
 * Shows a technician's impression tags in a grid, each as its name followed by its count in
 * parentheses. Rows are recycled through a ViewHolder kept in the view tag, so the single TextView
 * is looked up only when a cell is inflated.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

/**
 * 师傅详情：用户印象标签（标签名与次数）
 */
public class GvImpressionAdapter extends CustomBaseAdapter {

    public GvImpressionAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_impression, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes every item is an EvaluateTagBean.
        MasterWorkerReceiptEntity.EvaluateTagBean bean = (MasterWorkerReceiptEntity.EvaluateTagBean) getItem(position);
        String name = CommonUtils.formatNull(bean.getName());
        String num = CommonUtils.formatNull(bean.getNum());
        // Name "准时" with count "3" displays as "准时(3)".
        holder.tvImpression.setText(name + "(" + num + ")");
        return convertView;
    }

    static class ViewHolder {
        TextView tvImpression;

        ViewHolder(View view) {
            tvImpression = view.findViewById(R.id.tv_impression);
        }
    }
}
