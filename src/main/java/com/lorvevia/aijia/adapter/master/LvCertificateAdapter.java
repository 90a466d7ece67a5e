/*
 * Lists certificate images, each with a delete button. getView loads each item's image string
 * through ImgLoaderUtils and reports delete taps by position to an optional OnDeleteClickListener.
 * The adapter itself never removes the item.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;

import java.util.List;

/**
 * 资质证书图片列表，每项可删除
 */
public class LvCertificateAdapter extends CustomBaseAdapter {

    /**
     * Null until setOnDeleteClickListener is called; delete taps are ignored while it is null.
     */
    OnDeleteClickListener onDeleteClickListener;

    public LvCertificateAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_certificate, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each list item is treated as an image address string for ImgLoaderUtils.
        String image = CommonUtils.formatNull(getItem(position));
        ImgLoaderUtils.displayImage(image, holder.ivCertificate);
        // A fresh listener is set on every bind, so a recycled row reports the position it
        // currently shows, not the one it was inflated for.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    // Only the position is passed on; the listener must remove the item and
                    // refresh the list.
                    onDeleteClickListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivCertificate;
        TextView tvDelete;

        ViewHolder(View view) {
            ivCertificate = view.findViewById(R.id.iv_certificate);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Callback for the delete button, given the tapped row's position.
     */
    public interface OnDeleteClickListener {
        void onDelete(int position);
    }
}
