/*
 * Renders cancel-reason choices, showing each CancelReasonBean's name and styling it as selected
 * when its status is 1.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.CancelReasonBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.UIUtils;

import java.util.List;

public class GvReasonAdapter extends CustomBaseAdapter {

    private Context mContext;

    Drawable select;
    Drawable unSelect;
    public GvReasonAdapter(Context context, List objects) {
        super(context, objects);
        this.mContext=context;
        // Both backgrounds are loaded once here and reused by every cell, not fetched on each
        // getView call.
        select= ContextCompat.getDrawable(context,R.drawable.shipe_reason_xz);
        unSelect= ContextCompat.getDrawable(context,R.drawable.shipe_reason);
    }

    static class ViewHolder{
        LinearLayout layoutReason;
        TextView tvReason;

        ViewHolder(View view){
            layoutReason = view.findViewById(R.id.layout_reason);
            tvReason = view.findViewById(R.id.tv_reason);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_gv_reason, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Items must be CancelReasonBean; the cast throws for anything else in the list.
        CancelReasonBean bean= (CancelReasonBean) getItem(position);

        int status=bean.getStatus();
        String name=CommonUtils.formatNull(bean.getName());

        holder.tvReason.setText(name);
        // Both branches set the text colour and the background together, so a recycled cell never
        // keeps the other state's styling. For example, a cell first bound with status 1 and
        // reused for status 0 goes back to the 777777 text on the unselected background.
        if(status==1){
               holder.tvReason.setTextColor(UIUtils.getColor(R.color.white));
               holder.tvReason.setBackground(select);
           }else{
               holder.tvReason.setBackground(unSelect);
               holder.tvReason.setTextColor(UIUtils.getColor(R.color.color_777777));
           }

        return convertView;
    }
}
