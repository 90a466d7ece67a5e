/*
 * Lists a master's orders, each row showing the customer avatar, name, order number, repair
 * category, cost and a status label. getCount can cap how many rows show. getView turns the
 * numeric order status into a label, using the after-sales status for code 7 and the cancel status
 * for code 8. Each bound row hides the countdown and waiting-hint areas and shows the master area,
 * so recycled rows start from the same visibility.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.TimerView;

import java.util.List;

public class LvOrderMasterAdapter extends CustomBaseAdapter {
    /**
     * Kept alongside the base class's list so getCount can compare its size against limitSize.
     */
    private List mList;
    private Context mContext;
    /**
     * -1, or any value of 0 or less, means no cap.
     */
    private int limitSize = -1;
    private boolean isNextCount;

    public LvOrderMasterAdapter(Context context, List list) {
        super(context, list);
        this.mList = list;
        this.mContext = context;
    }

    public LvOrderMasterAdapter(Context context, List list, int limitSize) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
        this.limitSize = limitSize;
    }

    public LvOrderMasterAdapter(Context context, List list, boolean isNextCount) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
        this.isNextCount = isNextCount;
    }

    @Override
    public int getCount() {
        // Example: limitSize 3 with 5 orders shows 3 rows, and with 2 orders it shows 2. With no
        // cap, the base class count is used.
        return limitSize > 0 ? mList.size() > limitSize ? limitSize : mList.size() : super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_order_user, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows whose item is not an OrderMasterListEntity are returned unbound.
        if (getItem(position) instanceof OrderMasterListEntity) {
            OrderMasterListEntity entity = (OrderMasterListEntity) getItem(position);


            String image = CommonUtils.formatNull(entity.getAvatar_img());
            String name = CommonUtils.formatNull(entity.getName());
            String order = CommonUtils.formatNull(entity.getOrder());
            String category = CommonUtils.formatNull(entity.getCategory());
            String cost = CommonUtils.formatNull(entity.getCost());
            int status_int = CommonUtils.formatInt(entity.getStatus());
            int safe_status = CommonUtils.formatInt(entity.getCustomer_service_status());


            // Visibility is reset on every bind because row views are reused.
            holder.layoutCuntDown.setVisibility(View.GONE);
            holder.tvWaitHint.setVisibility(View.GONE);
            holder.layoutMaster.setVisibility(View.VISIBLE);


            // Codes outside 2 to 8, and sub-codes with no case below, leave the label empty.
            String status = "";
            switch (status_int) {
                case 2:
                    status = "待处理";
                    break;
                case 3:
                    status = "维修中";
                    break;
                case 4:
                    status = "未支付";
                    break;

                case 5:
                    status = "待评价";
                    break;
                case 6:
                    status = "已完成";
                    break;
                case 7:
                    // Status 7 takes its label from the after-sales status. For example, status 7
                    // with after-sales status 2 picks the case 2 label, while after-sales status 9
                    // leaves the label empty.
                    switch (safe_status) {
                        case 0:
                            status = "售后";
                            break;
                        case 1:
                            status = "处理中";
                            break;
                        case 2:
                            status = "售后已同意";
                            break;
                        case 3:
                            status = "保险申请中";
                            break;
                        case 4:
                            status = "售后不同意";
                            break;
                        case 5:
                            status = "售后已完成";
                            break;
                    }

                    break;

                case 8:
                    // Read as a raw int, unlike the other fields, which pass through CommonUtils
                    // first. Only 1 and 2 have labels.
                    int cancel_status = entity.getCancel_status();
                    switch (cancel_status) {
                        case 1:
                            status = "取消中";
                            break;
                        case 2:
                            status = "已取消";
                            break;

                    }


                    break;

            }


            ImgLoaderUtils.displayImage(image, holder.ivImage);

            holder.tvName.setText(name);
            holder.tvOrder.setText(order);
            holder.tvRepairType.setText(category);
            // The cost string is shown after a currency sign with no numeric formatting, so
            // "120.5" shows as "￥120.5".
            holder.tvMoney.setText("￥" + cost);
            holder.tvStatus.setText(status);
        }


        return convertView;
    }

    static class ViewHolder {
        CircleImageView ivImage;
        TextView tvName;
        TextView tvStatus;
        TextView tvOrder;
        TextView tvRepairType;
        TextView tvMoney;
        TimerView tvCountDown;
        LinearLayout layoutCuntDown;
        TextView tvWaitHint;
        LinearLayout layoutMaster;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            // The status label goes into the view with id tv_type.
            tvStatus = view.findViewById(R.id.tv_type);
            tvOrder = view.findViewById(R.id.tv_order);
            tvRepairType = view.findViewById(R.id.tv_repair_type);
            tvMoney = view.findViewById(R.id.tv_money);
            tvCountDown = view.findViewById(R.id.tv_count_down);
            layoutCuntDown = view.findViewById(R.id.layout_count_down);
            tvWaitHint = view.findViewById(R.id.tv_wait_hint);
            layoutMaster = view.findViewById(R.id.layout_master);
        }

    }
}
