/*
 * Fills one row per order price increase. The increase's demand JSON is parsed into
 * RepairPriceBean items and shown through a nested LvRepairCostAdapter in a MyListView. The row
 * also shows the reason text, the formatted creation time and an image grid built from a
 * comma-separated image string. The status given at construction is passed unchanged to every
 * nested adapter. Items that are not OrderDetailEntity.IncreaseBean get a nested adapter over a
 * one-element Integer list and four copies of one fixed image address.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户订单-加价
 */
public class LvUserOrderAddUpAdapter extends CustomBaseAdapter {

    private Context mContext;
    /**
     * Passed as is to every LvRepairCostAdapter this class creates; this class does not read it
     * otherwise.
     */
    private int status;

    /**
     * Leaves status at Java's default of 0.
     */
    public LvUserOrderAddUpAdapter(Context context, List mList) {
        super(context, mList);
        mContext = context;
    }

    public LvUserOrderAddUpAdapter(Context context, List mList,int status) {
        super(context, mList);
        mContext = context;
        this.status = status;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(mContext, R.layout.adapter_lv_repair_add_up, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // Only OrderDetailEntity.IncreaseBean items are bound from their own data.
        if (getItem(position) instanceof OrderDetailEntity.IncreaseBean){

            OrderDetailEntity.IncreaseBean bean =
                    (OrderDetailEntity.IncreaseBean) getItem(position);

            String demand = CommonUtils.formatNull(bean.getDemand());

            // With an empty demand, no nested adapter is set, so a reused row keeps the cost list
            // of the row it showed before.
            if (!CommonUtils.isNull(demand)){

                Gson gson = new Gson();
                // The TypeToken subclass keeps the full List<RepairPriceBean> type for Gson.
                List<RepairPriceBean> repairBeanList = gson.fromJson(demand,
                        new TypeToken<List<RepairPriceBean>>(){}.getType());
                if (!CommonUtils.isNull(repairBeanList)){
                    // A new nested adapter is built on every bind, carrying this row's parsed
                    // items and the status.
                    LvRepairCostAdapter lvRepairCostAdapter =
                            new LvRepairCostAdapter(mContext,repairBeanList,status);
                    holder.lvRepair.setAdapter(lvRepairCostAdapter);
                }
            }

            String message = CommonUtils.formatNull(bean.getMessage());
            String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(bean.getCreate_time()));
            // The image set is a comma-separated string of URLs.
            String urlSet = CommonUtils.formatNull(bean.getImg_set());

            // Example: "a.jpg,b.jpg" gives two grid images and "a.jpg" gives one. An empty value
            // leaves the grid with an empty list.
            List<String> mImageList = new ArrayList<String>();
            if (!CommonUtils.isNull(urlSet)){
                if (urlSet.indexOf(",") != -1) {
                    String[] urlSets = urlSet.split(",");
                    mImageList = Arrays.asList(urlSets);
                } else {
                    mImageList.add(urlSet);
                }
            }

            holder.tvReason.setText(message);
            holder.tvAddUpTime.setText(create_time);
            holder.gvImage.setImageNames(mImageList);


        }else{
            // Other item types get a nested cost list over a single Integer value of 1.
            List<Integer> mList = new ArrayList<Integer>();
            mList.add(1);

            LvRepairCostAdapter lvRepairCostAdapter = new LvRepairCostAdapter(mContext,mList,status);
            holder.lvRepair.setAdapter(lvRepairCostAdapter);

            List<String> mImageList = new ArrayList<String>();

            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");

            holder.gvImage.setImageNames(mImageList);

        }
        return convertView;
    }

    /**
     * Looks up the nested list, reason text, time text and image grid once per inflated row.
     */
    static class ViewHolder{

        MyListView lvRepair;
        TextView tvReason;
        TextView tvAddUpTime;
        TNinePlaceGridView gvImage;

        ViewHolder(View view){

            lvRepair=view.findViewById(R.id.lv_repair);
            tvReason=view.findViewById(R.id.tv_reason);
            tvAddUpTime=view.findViewById(R.id.tv_add_up_time);
            gvImage=view.findViewById(R.id.gv_image);

        }

    }

}
