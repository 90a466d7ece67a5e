/*
 * Lists orders with number, status label, first service image, unit price, quantity and line
 * total. A tap opens OrderDetailActivity with the order number and then also forwards the order to
 * the constructor's callback.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.OrderDetailInfo;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.ui.activity.OrderDetailActivity;
import com.lorvevia.aijia.util.CalcUtil;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.ImageLoader;

/**
 * 订单列表；点一项打开订单详情
 */
public class OrderAdapter extends BaseRecyclerAdapter<OrderDetailInfo> {

    public OrderAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected void onItemClick(OrderDetailInfo item, int position) {
        // The order is identified to the detail page by orderNumber, sent under the key orderId.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", item.orderNumber);
        context.startActivity(intent);
        super.onItemClick(item, position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_order;
    }

    /**
     * The line total is servicePrice times amount. Both strings go through Double.valueOf, so each
     * must parse as a number: "12.5" and "3" give 12.5 and 3.0 for CalcUtil.multiply, and
     * DensityUtil.formatPrice turns the result into the text after ¥.
     */
    @Override
    protected void bind(BaseViewHolder holder, OrderDetailInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_order_number)).setText(item.orderNumber);
        ((TextView) holder.getView(R.id.tv_status)).setText(statusText(item.status));
        // Takes the first entry of a comma-separated URL string: "a.jpg,b.jpg" gives "a.jpg", and
        // a string with no comma is used whole.
        ImageLoader.load(context, item.serviceImageUrl.split(",")[0], (ImageView) holder.getView(R.id.iv_img), -1);
        ((TextView) holder.getView(R.id.tv_service_name)).setText(item.serviceTitle);
        ((TextView) holder.getView(R.id.tv_price)).setText("¥ " + item.servicePrice);
        ((TextView) holder.getView(R.id.tv_number)).setText("x" + item.amount);
        ((TextView) holder.getView(R.id.tv_total_amount)).setText("¥ " + DensityUtil.formatPrice(
                CalcUtil.multiply(Double.valueOf(item.servicePrice), Double.valueOf(item.amount)), 2, 0));
    }

    /**
     * Maps status codes "1" to "6" to Chinese labels; any other code gives "" and leaves the
     * status view blank. A null status throws NullPointerException, as any switch on a String
     * does.
     */
    private static String statusText(String status) {
        switch (status) {
            case "1":
                return "待付款";
            case "2":
                return "待服务";
            case "3":
                return "服务中";
            case "4":
                return "取消中";
            case "5":
                return "已完成";
            case "6":
                return "已取消";
            default:
                return "";
        }
    }
}
