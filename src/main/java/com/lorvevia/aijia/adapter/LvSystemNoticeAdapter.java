/*
 * Shows system notice rows with title, content and creation time. The time is passed through
 * DateFormatUtil.longToYYYYMMDDHHmm. Rows are recycled through a ViewHolder kept in the view tag,
 * so the three TextViews are looked up only when a row is first inflated.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.SystemNoticeEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;

import java.util.List;

/**
 * 系统消息列表
 */
public class LvSystemNoticeAdapter extends CustomBaseAdapter {

    public LvSystemNoticeAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_system_notice, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An item that is not a SystemNoticeEntity is skipped entirely, so a recycled row keeps
        // whatever text it showed before.
        if (getItem(position) instanceof SystemNoticeEntity) {
            SystemNoticeEntity entity = (SystemNoticeEntity) getItem(position);
            // create_time is first passed through formatNull, then converted into the displayed
            // date and time string.
            String time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
            holder.tvTitle.setText(CommonUtils.formatNull(entity.getTitle()));
            holder.tvContent.setText(CommonUtils.formatNull(entity.getContent()));
            holder.tvTime.setText(time);
        }
        return convertView;
    }

    /**
     * Caches the title, time and content views found once in the inflated row.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
