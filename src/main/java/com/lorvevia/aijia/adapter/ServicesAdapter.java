package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.ui.activity.ServiceDetailsActivity;
import com.lorvevia.aijia.util.ImageLoader;

/**
 * 服务列表（两列瀑布流）：点一项打开服务详情，点发布者的头像或昵称把这一项交给 onItemClick
 */
public class ServicesAdapter extends BaseRecyclerAdapter<ServiceDetailInfo> {

    public ServicesAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    /**
     * Overrides without calling super, so a row tap only opens the detail page and never reaches
     * the callback.
     */
    @Override
    protected void onItemClick(ServiceDetailInfo item, int position) {
        Intent intent = new Intent(context, ServiceDetailsActivity.class);
        intent.putExtra("serviceId", item.id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_service;
    }

    @Override
    protected void bind(BaseViewHolder holder, final ServiceDetailInfo item, final int position) {
        // Only the first of the comma-separated image URLs is shown; the publisher's avatar below
        // falls back to the default-avatar drawable.
        ImageLoader.load(context, item.imageUrl.split(",")[0], (ImageView) holder.getView(R.id.iv_img), -1);
        ((TextView) holder.getView(R.id.tv_title)).setText(item.title);
        ((TextView) holder.getView(R.id.tv_price)).setText("¥ " + item.price);
        ImageLoader.load(context, item.avatarUrl, (ImageView) holder.getView(R.id.iv_avatar), R.drawable.ico_default_avatar);
        ((TextView) holder.getView(R.id.tv_nickname)).setText(item.nickname);
        // The publisher area is its own click target. Its tap is handled by this listener and not
        // by the row's, and it hands the whole service, not just the user, to the callback.
        holder.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onResult(item);
                }
            }
        });
    }
}
