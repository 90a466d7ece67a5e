/*
 * Shows evaluations of a repair worker: avatar, level image, nickname, comment text, three rating
 * texts and a grid of attached photos. Rows are recycled through a tagged ViewHolder, and only
 * MasterWorkerReceiptEntity.EvaluateBean items are bound. The photo set arrives as one string and
 * is split into a list of URLs for TNinePlaceGridView.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 维修工评价Adapter
 */

public class LvEvaluateAdapter extends CustomBaseAdapter {

    private Context mContext;

    public LvEvaluateAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_evaluate, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Other item types get no binding; the row is returned as inflated or recycled.
        if (getItem(position) instanceof MasterWorkerReceiptEntity.EvaluateBean) {
            //评价
            MasterWorkerReceiptEntity.EvaluateBean entity = (MasterWorkerReceiptEntity.EvaluateBean) getItem(position);
            String image = CommonUtils.formatNull(entity.getAvatar_img());
            String name = CommonUtils.formatNull(entity.getNickname());
            String honorImage = CommonUtils.formatNull(entity.getLevel_img());
            String evaluateContent = CommonUtils.formatNull(entity.getWord());
            String attitude = CommonUtils.formatNull(entity.getAttitude());
            String quality = CommonUtils.formatNull(entity.getQuality());
            String doorTime = CommonUtils.formatNull(entity.getTo_door_time());
            String urlSet = CommonUtils.formatNull(entity.getImg_set());
            // images is passed to the grid on every bind, even when empty, so a recycled row
            // always receives this item's photo set.
            List<String> images = new ArrayList<>();
            if (!CommonUtils.isNull(urlSet)) {
                // A set with no comma is a single URL, e.g. "a.jpg" gives ["a.jpg"], while
                // "a.jpg,b.jpg" splits into two entries. split drops trailing empty strings, so
                // "a.jpg,b.jpg," also yields two.
                if (urlSet.indexOf(",") != -1) {
                    //存在逗号 代表多张图
                    String[] imageStr = urlSet.split(",");
                    // Arrays.asList returns a fixed-size list backed by the array, so adding to or
                    // removing from it throws UnsupportedOperationException.
                    images = Arrays.asList(imageStr);
                } else {
                    images.add(urlSet);
                }
            }

            holder.gvImage.setImageNames(images);
            ImgLoaderUtils.displayImage(image, holder.ivImage);
            ImgLoaderUtils.displayImage(honorImage, holder.ivHonor);
            holder.tvName.setText(name);
            holder.tvContent.setText(evaluateContent);
            holder.tvAttitude.setText(attitude);
            holder.tvQuality.setText(quality);
            holder.tvDoorSpeed.setText(doorTime);
        }
        return convertView;
    }

    /**
     * Caches the eight child views, including the circular avatar and the photo grid, looked up
     * once per inflated row.
     */
    static class ViewHolder {
        CircleImageView ivImage;
        TextView tvName;
        ImageView ivHonor;
        TextView tvContent;
        TNinePlaceGridView gvImage;
        TextView tvAttitude;
        TextView tvQuality;
        TextView tvDoorSpeed;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            ivHonor = view.findViewById(R.id.iv_honor);
            tvContent = view.findViewById(R.id.tv_content);
            gvImage = view.findViewById(R.id.gv_image);
            tvAttitude = view.findViewById(R.id.tv_attitude);
            tvQuality = view.findViewById(R.id.tv_quality);
            tvDoorSpeed = view.findViewById(R.id.tv_door_speed);


        }
    }
}
