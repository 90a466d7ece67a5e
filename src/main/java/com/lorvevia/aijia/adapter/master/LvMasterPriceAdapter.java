/*
 * Shows repair price lines, each with a 1-based sequence, unit price, quantity, starting price and
 * a line total. The total is quantity times price plus starting price. Totals are formatted with
 * at most two decimal places, while the other numbers are printed as raw doubles. When the adapter
 * is built with status 3, tapping a row's quantity calls the registered OnNumberClickListener with
 * that row's position.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.util.CommonUtils;

import java.text.NumberFormat;
import java.util.List;

public class LvMasterPriceAdapter extends CustomBaseAdapter {
    private Context mContext;
    /**
     * Both constructors set this default-locale format to keep at most two fraction digits. It is
     * used only for the line total.
     */
    NumberFormat nf;
    /**
     * Stays 0 unless the three-argument constructor sets it. Only 3 makes the quantity clickable.
     */
    int status = 0;
    OnNumberClickListener onNumberClickListener;

    public LvMasterPriceAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;

        nf=NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
    }

    public LvMasterPriceAdapter(Context context, List list, int status) {
        super(context, list);
        this.mContext = context;
        this.status = status;
        nf=NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_master_price, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RepairPriceBean bean = (RepairPriceBean) getItem(position);
        String name = CommonUtils.formatNull(bean.getName());
        String unit = CommonUtils.formatNull(bean.getUnit());
        double price = CommonUtils.formatDouble(bean.getPrice());
        double service_price = CommonUtils.formatDouble(bean.getStart_price());
        double number = CommonUtils.formatDouble(bean.getNumber());

        holder.tvName.setText(name);
        // Position 0 shows "1".
        holder.tvSequence.setText((position + 1) + "");
        holder.tvUnit.setText(unit);
        // Uses raw double concatenation, so a price of 35 shows as "35.0".
        holder.tvPrice.setText(price + "");
        holder.tvMoneyUnit.setText("元/" + unit + " = ");
        holder.tvService.setText("*起步价" + service_price + "元");
        holder.tvNumber.setText("" + number);

        // Example: quantity 3, price 12.5 and starting price 10.333 give 37.5 + 10.333 = 47.833,
        // which is shown as "47.83".
        double money = (number * price) + service_price;
        holder.tvAll.setText(nf.format(money));


        // Status is fixed for the adapter's lifetime, so either every row gets the listener or
        // none does.
        if (status == 3) {
            holder.tvNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time and may be null, in which case the tap does
                    // nothing.
                    if (onNumberClickListener != null) {
                        onNumberClickListener.onNumber(position);
                    }
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvService;
        TextView tvSequence;
        TextView tvNumber;
        TextView tvUnit;
        TextView tvPrice;
        TextView tvMoneyUnit;
        TextView tvAll;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvService = view.findViewById(R.id.tv_service);
            tvSequence = view.findViewById(R.id.tv_sequence);
            tvNumber = view.findViewById(R.id.tv_number);
            tvUnit = view.findViewById(R.id.tv_unit);
            tvPrice = view.findViewById(R.id.tv_price);
            tvMoneyUnit = view.findViewById(R.id.tv_money_unit);
            tvAll = view.findViewById(R.id.tv_all);
        }

    }

    public void setOnNumberClickListener(OnNumberClickListener onNumberClickListener) {
        this.onNumberClickListener = onNumberClickListener;
    }

    public interface OnNumberClickListener {
        void onNumber(int position);
    }
}
