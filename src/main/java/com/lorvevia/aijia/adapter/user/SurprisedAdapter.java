/*
 * Shows home page surprise activities as images in a horizontal list. Each
 * ActivitySurpriseEntity's img string is loaded into the cell through ImgLoaderUtils. Cells are
 * recycled through a ViewHolder kept in the view tag, so the ImageView is found only on first
 * inflation.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;

import java.util.List;

/**
 * 首页惊喜活动横向列表
 */
public class SurprisedAdapter extends CustomBaseAdapter {

    public SurprisedAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_surprised, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes every item is an ActivitySurpriseEntity.
        ActivitySurpriseEntity entity = (ActivitySurpriseEntity) getItem(position);
        // The image is requested again on every bind, so a recycled cell is pointed at its current
        // item's picture.
        ImgLoaderUtils.displayImage(CommonUtils.formatNull(entity.getImg()), holder.ivImage);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
        }
    }
}
