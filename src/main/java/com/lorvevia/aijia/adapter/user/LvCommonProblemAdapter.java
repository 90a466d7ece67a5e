/*
 * Shows a list of InformationEntity articles, each row with an image, title, text, read count and
 * formatted creation time. Rows are recycled through a tagged ViewHolder, and items come from
 * CustomBaseAdapter's inherited getItem.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.InformationEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;

import java.util.List;

/**
 * 常见问题Adapter
 */

public class LvCommonProblemAdapter extends CustomBaseAdapter {
    private Context mContext;

    public LvCommonProblemAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged only when none is passed for reuse; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_common_problem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast has no type check, so every item in the list must be an InformationEntity or
        // this line throws ClassCastException.
        InformationEntity entity = (InformationEntity) getItem(position);

        String title = CommonUtils.formatNull(entity.getTitle());
        String infoContent = CommonUtils.formatNull(entity.getWord());
        String infoImage = CommonUtils.formatNull(entity.getImg());
        String view = CommonUtils.formatNull(entity.getRead_count());

        String time = CommonUtils.formatNull(entity.getCreate_time());
        time = DateFormatUtil.longToYYYYMMDDHHmm(time);

        ImgLoaderUtils.displayImage(infoImage, holder.ivInfoImage);
        holder.tvTitle.setText(title);
        holder.tvInfoContent.setText(infoContent);
        // The read count is shown with a fixed suffix, for example "12" becomes "12阅读".
        holder.tvView.setText(view + "阅读");
        holder.tvDate.setText(time);

        return convertView;
    }


    /**
     * Caches the row's image view and four text views, found once when the row is inflated.
     */
    static class ViewHolder {
        ImageView ivInfoImage;
        TextView tvTitle;
        TextView tvInfoContent;
        TextView tvDate;
        TextView tvView;

        ViewHolder(View view) {
            ivInfoImage = view.findViewById(R.id.iv_info_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvInfoContent = view.findViewById(R.id.tv_info_content);
            tvDate = view.findViewById(R.id.tv_date);
            tvView = view.findViewById(R.id.tv_view);

        }
    }
}
