/*
 * Lists the user's repair orders: each row shows the assigned worker's avatar and nickname, order
 * number, repair category, cost and a status text. getCount can cap the number of rows through
 * limitSize, which one constructor sets. On each bind, getView resets the visibility of the worker
 * block, wait hint and countdown block. The order status then decides which of them shows and
 * which status text appears.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.TimerView;

import java.util.List;

/**
 * 用户订单Adapter
 */

public class LvOrderUserAdapter extends CustomBaseAdapter {

    /**
     * This is the same list given to CustomBaseAdapter; getCount reads its size directly when a
     * cap is set.
     */
    private List mList;
    /**
     * -1 means no cap; any value of 0 or below leaves getCount to CustomBaseAdapter.
     */
    private int limitSize = -1;

    private boolean isNextCount;
    private Context mContext;

    public LvOrderUserAdapter(Context context, List list) {
        super(context, list);
        this.mList = list;
        this.mContext = context;

    }

    public LvOrderUserAdapter(Context context, List list, int limitSize) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
        this.limitSize = limitSize;
    }

    public LvOrderUserAdapter(Context context, List list, boolean isNextCount) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
        this.isNextCount = isNextCount;
    }

    @Override
    public int getCount() {
        // With limitSize 3, a list of 5 orders shows 3 rows and a list of 2 shows 2.
        if (limitSize > 0) {
            if (mList.size() > limitSize) {
                return limitSize;
            }
            return mList.size();
        }

        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_order_user, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItem(position) instanceof OrderListEntity) {
            OrderListEntity entity = (OrderListEntity) getItem(position);

            //师傅
            OrderListEntity.MasterBean masterBean = entity.getMaster();
            // When the order has no worker, the image loader is handed an empty URL and the name
            // is cleared. This replaces whatever a recycled row showed.
            if (!CommonUtils.isNull(masterBean)) {
                String image = CommonUtils.formatNull(masterBean.getAvatar_img());
                String name = CommonUtils.formatNull(masterBean.getNickname());
                ImgLoaderUtils.displayImage(image, holder.ivImage);
                holder.tvName.setText(name);
            } else {
                ImgLoaderUtils.displayImage("", holder.ivImage);
                holder.tvName.setText("");
            }

            String orderNumber = CommonUtils.formatNull(entity.getOrder());
            String repairType = CommonUtils.formatNull(entity.getCategory());
            String money = CommonUtils.formatNull(entity.getCost());
            // The status passes through CommonUtils.formatInt before the switch.
            int status = CommonUtils.formatInt(entity.getStatus());

            String statusStr = "";
            // Visibility is reset on every bind because rows are recycled. Status 1 hides the
            // worker block and shows the wait hint, so every other status must start from these
            // defaults.
            holder.layoutCuntDown.setVisibility(View.GONE);
            holder.layoutMaster.setVisibility(View.VISIBLE);
            holder.tvWaitHint.setVisibility(View.GONE);

            // A status outside 1 to 8 matches no case and shows an empty status text.
            switch (status) {
                case 1:
                    statusStr = "已发布";
                    holder.layoutMaster.setVisibility(View.GONE);
                    holder.tvWaitHint.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    statusStr = "已接单";
                    break;
                case 3:
                    statusStr = "维修中";
                    break;
                case 4:
                    statusStr = "未支付";
                    break;

                case 5:
                    statusStr = "待评价";
                    break;

                case 6:
                    statusStr = "已完成";
                    break;

                case 7:
                    statusStr = "售后";
                    break;

                case 8:
                    // For status 8 the text comes from cancel_status: values 1 and 2 each have a
                    // text, and any other value leaves it empty.
                    int cancelStatus = entity.getCancel_status();
                    switch (cancelStatus) {
                        case 1:
                            statusStr = "取消中";
                            break;

                        case 2:
                            statusStr = "已取消";
                            break;
                    }


                    break;
            }

            holder.tvOrder.setText(orderNumber);
            holder.tvRepairType.setText(repairType);
            holder.tvMoney.setText("￥" + money);
            holder.tvStatus.setText(statusStr);

            //倒计时结束时间：创建时间后10分钟
            String createTimeStr = CommonUtils.formatNull(entity.getCreate_time());
            // create_time is read as seconds, and appending three zeros turns it into
            // milliseconds. For example, "1600000000" becomes 1600000000000, and adding 10*60*1000
            // = 600000 gives 1600000600000. A string with non-digits makes Long.parseLong throw
            // NumberFormatException.
            createTimeStr += "000";
            long endTime = Long.parseLong(createTimeStr) + 10 * 60 * 1000;
            DateFormatUtil.lessCurrentTime30(endTime);

            holder.layoutCuntDown.setVisibility(View.GONE);

        }
        return convertView;
    }

    /**
     * tvStatus is bound to R.id.tv_type, and tvCountDown is a TimerView inside layoutCuntDown.
     */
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
