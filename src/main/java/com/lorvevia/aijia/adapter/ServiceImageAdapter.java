/*
 * Shows a service's detail images, one URL per row, each loaded straight into the row's image
 * view. Taps go through the base class to the constructor's callback.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.ImageLoader;

/**
 * 服务详情的图片，一张一行
 */
public class ServiceImageAdapter extends BaseRecyclerAdapter<String> {

    public ServiceImageAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_service_image;
    }

    @Override
    protected void bind(BaseViewHolder holder, String item, int position) {
        ImageLoader.load(context, item, (ImageView) holder.getView(R.id.iv_img), -1);
    }
}
