/*
 * Renders each service notice as a list row with the sender's avatar, nickname, formatted creation
 * time, a message chosen by the notice type, and an unread marker. getView reuses recycled rows
 * through a ViewHolder stored in the view's tag, then binds the entity's fields into it. Every
 * shown field is set on each bind, so a reused row keeps no data from the item it showed before.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.ServiceNoticeEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.CircleImageView;

import java.util.List;

/**
 * @title: 服务消息列表
 */

public class LvServiceNoticeAdapter extends CustomBaseAdapter {

    /**
     * Context used to inflate the row layout in getView.
     */
    private Context mContext;

    public LvServiceNoticeAdapter(Context context, List mList) {
        super(context, mList);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // holder is stored as the tag; later calls only read the tag back.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_service_notice, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items that are not a ServiceNoticeEntity are returned without rebinding.
        if (getItem(position) instanceof ServiceNoticeEntity) {
            ServiceNoticeEntity entity = (ServiceNoticeEntity) getItem(position);
            String image = CommonUtils.formatNull(entity.getAvatar_img());
            String name = CommonUtils.formatNull(entity.getNickname());
            String time = CommonUtils.formatNull(entity.getCreate_time());
            time = DateFormatUtil.longToYYYYMMDDHHmm(time);
            String text = "";
            // Types 1, 2 and 3 each map to one fixed message; any other value leaves the text
            // empty, so type 4 shows a blank line under the name.
            int type = entity.getType();
            switch (type) {
                case 1:
                    text = "技师向您发出增单确认申请";
                    break;
                case 2:
                    text = "技师向您发出时间改变申请";
                    break;
                case 3:
                    text = "用户向您发出取消订单申请";
                    break;
            }
            ImgLoaderUtils.displayImage(image, holder.ivImage);
            holder.tvName.setText(name);
            holder.tvText.setText(text);
            holder.tvTime.setText(time);
            int read_status = entity.getRead_status();
            // Only read_status 1 shows the unread dot; both branches set visibility because a
            // recycled row may still carry the previous item's state.
            if (read_status == 1) {
                holder.ivUnRead.setVisibility(View.VISIBLE);
            } else {
                holder.ivUnRead.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the five child views, looked up once per inflated row.
     */
    static class ViewHolder {
        CircleImageView ivImage;
        CircleImageView ivUnRead;
        TextView tvName;
        TextView tvText;
        TextView tvTime;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
            ivUnRead = view.findViewById(R.id.iv_un_read);
            tvName = view.findViewById(R.id.tv_name);
            tvText = view.findViewById(R.id.tv_text);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
