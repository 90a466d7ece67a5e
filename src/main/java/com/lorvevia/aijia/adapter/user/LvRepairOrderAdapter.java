/*
 * Lists the repair items chosen on the order page. Each row shows the name with its starting
 * price, the unit price with quantity and unit, and a delete button. Delete taps are reported by
 * position to an optional OnActionListener, which must remove the item itself.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

/**
 * 下单页已选维修内容，每项可删除
 */
public class LvRepairOrderAdapter extends CustomBaseAdapter {

    /**
     * Null until setOnActionListener is called; delete taps are ignored while it is null.
     */
    OnActionListener onActionListener;

    public LvRepairOrderAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_repair_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RepairPriceBean bean = (RepairPriceBean) getItem(position);
        String name = CommonUtils.formatNull(bean.getName());
        String price = CommonUtils.formatNull(bean.getPrice());
        String unit = CommonUtils.formatNull(bean.getUnit());
        String number = CommonUtils.formatNull(bean.getNumber());
        String startPrice = CommonUtils.formatNull(bean.getStart_price());

        // Name "换锁" with starting price "50" displays as "换锁(起步价：50)".
        holder.tvName.setText(name + "(起步价：" + startPrice + ")");
        // Price "30", number "2" and unit "个" display as "￥30 * 2个"; the product is not computed
        // here.
        holder.tvMoney.setText("￥" + price + " * " + number + unit);
        // A new listener on every bind keeps a recycled row's position current.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvDelete;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvMoney = view.findViewById(R.id.tv_money);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onDelete(int position);
    }
}
