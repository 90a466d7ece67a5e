/*
 * Lists the user's own services with the first image, title, price and a status label. A row tap
 * opens ServiceDetailsActivity by id and then forwards the service to the callback. Per row, an
 * edit button opens PublishingOrEditServiceActivity, and a promote button, shown only for on-sale
 * services that are not yet promoted, opens ToHotActivity. Both buttons carry the whole service
 * object.
 */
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
import com.lorvevia.aijia.ui.activity.PublishingOrEditServiceActivity;
import com.lorvevia.aijia.ui.activity.ServiceDetailsActivity;
import com.lorvevia.aijia.ui.activity.ToHotActivity;
import com.lorvevia.aijia.util.ImageLoader;

/**
 * 我发布的服务：点一项打开服务详情；“编辑”打开编辑页，上架中且未推广的可“推广”
 */
public class ReleaseAdapter extends BaseRecyclerAdapter<ServiceDetailInfo> {

    public ReleaseAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected void onItemClick(ServiceDetailInfo item, int position) {
        Intent intent = new Intent(context, ServiceDetailsActivity.class);
        intent.putExtra("serviceId", item.id);
        context.startActivity(intent);
        // The detail page is started first; the callback is then still invoked through super.
        super.onItemClick(item, position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_release;
    }

    @Override
    protected void bind(BaseViewHolder holder, final ServiceDetailInfo item, int position) {
        // Uses the first entry of the comma-separated imageUrl string, or the whole string if it
        // has no comma.
        ImageLoader.load(context, item.imageUrl.split(",")[0], (ImageView) holder.getView(R.id.iv_img), -1);
        ((TextView) holder.getView(R.id.tv_title)).setText(item.title);
        ((TextView) holder.getView(R.id.tv_price)).setText("¥ " + item.price);
        // Status and promotion combine. Status "1" with isPopularize "1" shows 推广中 and hides the
        // promote button. Status "1" with any other isPopularize shows 上架中 and shows the button.
        // Any other status shows its label from statusText and hides the button.
        boolean onSale = "1".equals(item.status);
        boolean popularized = "1".equals(item.isPopularize);
        ((TextView) holder.getView(R.id.tv_status)).setText(onSale && popularized ? "推广中" : statusText(item.status));
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PublishingOrEditServiceActivity.class);
                // putExtra accepts the ServiceDetailInfo object only because it is Serializable or
                // Parcelable. The promote button below sends the same object under
                // serviceDetailInfo.
                intent.putExtra("myServiceInfo", item);
                context.startActivity(intent);
            }
        });
        View toHot = holder.getView(R.id.tv_to_hot);
        // Both listeners are set on every bind, but the promote button can only be tapped while
        // VISIBLE.
        toHot.setVisibility(onSale && !popularized ? View.VISIBLE : View.GONE);
        toHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ToHotActivity.class);
                intent.putExtra("serviceDetailInfo", item);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Codes "1" to "3" map to labels and any other code gives "". A null status throws
     * NullPointerException, as any switch on a String does.
     */
    private static String statusText(String status) {
        switch (status) {
            case "1":
                return "上架中";
            case "2":
                return "已下架";
            case "3":
                return "已删除";
            default:
                return "";
        }
    }
}
