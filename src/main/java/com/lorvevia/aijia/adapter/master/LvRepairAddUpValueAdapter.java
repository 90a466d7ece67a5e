/*
 * Shows one line per order price increase. Each row parses the increase's demand JSON into
 * RepairPriceBean entries with Gson and displays the name of the first entry. Views are reused
 * through a ViewHolder stored in the view tag; items of other types leave the row unchanged.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 维修加价
 */
public class LvRepairAddUpValueAdapter extends CustomBaseAdapter {

    private Context mContext;

    public LvRepairAddUpValueAdapter(Context context, List mList) {
        super(context, mList);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(mContext, R.layout.adapter_lv_repair_add_up_value, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        if (getItem(position) instanceof MasterGetOrderDetailsEntity.IncreaseBean){
            MasterGetOrderDetailsEntity.IncreaseBean bean = (MasterGetOrderDetailsEntity.IncreaseBean)
                    getItem(position);

            String demand = CommonUtils.formatNull(bean.getDemand());

            // When demand is empty, nothing is set, so a reused row keeps the text it showed
            // before.
            if (!CommonUtils.isNull(demand)){

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<RepairPriceBean>,
                // so Gson builds RepairPriceBean objects instead of generic maps.
                List<RepairPriceBean> repairBeanList = gson.fromJson(demand,
                        new TypeToken<List<RepairPriceBean>>(){}.getType());

                if (!CommonUtils.isNull(repairBeanList)){
                    // Only the first entry is shown; a demand array of three entries shows just
                    // the first one's name.
                    holder.tvRepairValue.setText(repairBeanList.get(0).getName());
                }
            }
        }

        return convertView;
    }

    static class ViewHolder{

        TextView tvRepairValue;

        ViewHolder(View view){
            tvRepairValue=view.findViewById(R.id.tv_repair_value);
        }

    }

}
