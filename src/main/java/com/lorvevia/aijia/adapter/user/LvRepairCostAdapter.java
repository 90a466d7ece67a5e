/*
 * Renders one line per RepairPriceBean: the name with its starting price, and a
 * price-times-quantity text. Each row's pair of TextViews is found once through a tagged
 * ViewHolder, and items of other types are returned unbound.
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
 * 维修费用ListView适配器
 */

public class LvRepairCostAdapter extends CustomBaseAdapter {

    private Context mContext;
    /**
     * Stays -1 unless the three-argument constructor supplies a value.
     */
    private int status = -1;    //状态

    public LvRepairCostAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;

    }

    public LvRepairCostAdapter(Context context, List list, int status) {
        super(context, list);
        this.mContext = context;
        this.status = status;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_repair_cost, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItem(position) instanceof RepairPriceBean) {
            RepairPriceBean bean = (RepairPriceBean) getItem(position);

            String name = CommonUtils.formatNull(bean.getName());
            String price = CommonUtils.formatNull(bean.getPrice());
            String unit = CommonUtils.formatNull(bean.getUnit());
            String number = CommonUtils.formatNull(bean.getNumber());

            // For price "50", number "2" and unit "m" the text is "￥50 * 2m". No multiplication
            // happens; the values are only joined.
            String moneyStr = "￥";
            moneyStr = moneyStr + price + " * " + number + unit;

            String startPrice = CommonUtils.formatNull(bean.getStart_price());

            // For example, name "Tap" with start price "30" shows "Tap(起步价：30)".
            holder.tvName.setText(name + "(起步价：" + startPrice + ")");
            holder.tvMoney.setText(moneyStr);

        }


        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvMoney;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
