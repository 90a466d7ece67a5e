/*
 * Lists added-cost entries on an order, each row showing a nested cost list, a reason, a time and
 * a grid of photos. For an IncreaseBean item, the demand field holds a JSON array that Gson turns
 * into RepairPriceBean objects for a nested LvRepairCostAdapter. The img_set field holds
 * comma-separated image addresses for the photo grid. Any other item type gets a one-entry cost
 * list and four fixed image addresses. The status given at construction is handed unchanged to
 * every nested LvRepairCostAdapter.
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
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LvInvoiceAddUpAdapter extends CustomBaseAdapter {
    /**
     * Stays -1 when the two-argument constructor is used. It is only passed through to
     * LvRepairCostAdapter and never read here.
     */
    private int status = -1;
    private Context mContext;

    public LvInvoiceAddUpAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    public LvInvoiceAddUpAdapter(Context context, List list, int status) {
        super(context, list);
        this.mContext = context;
        this.status=status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_repair_add_up, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if(!(getItem(position) instanceof MasterGetOrderDetailsEntity.IncreaseBean)){
            //维修费用
            List list = new ArrayList();
            list.add(1);


            LvRepairCostAdapter costAdapter = new LvRepairCostAdapter(mContext, list,status);
            holder.lvRepair.setAdapter(costAdapter);

            //照片
            List<String> mImageList = new ArrayList<>();

            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");


            holder.gvImage.setImageNames(mImageList);
        }else {

            MasterGetOrderDetailsEntity.IncreaseBean bean=(MasterGetOrderDetailsEntity.IncreaseBean)getItem(position);
            String demand = CommonUtils.formatNull(bean.getDemand());

            if (!CommonUtils.isNull(demand)) {
                // Parses demand as a JSON array of RepairPriceBean. Malformed JSON makes Gson
                // throw, and nothing here catches it.
                List<RepairPriceBean> repairBeanList = new Gson().fromJson(demand, new TypeToken<List<RepairPriceBean>>() {
                }.getType());

                // When demand is empty or yields no beans, no cost adapter is set on this pass.
                if (!CommonUtils.isNull(repairBeanList)) {
                    //维修费用
                    LvRepairCostAdapter costAdapter = new LvRepairCostAdapter(mContext, repairBeanList, status);
                    holder.lvRepair.setAdapter(costAdapter);
                }
            }

            String message = CommonUtils.formatNull(bean.getMessage());
            // The create time goes through DateFormatUtil.longToYYYYMMDDHHmm into a year-to-minute
            // string.
            String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(bean.getCreate_time()));
            String urlSet = CommonUtils.formatNull(bean.getImg_set());

            List<String> imageList = new ArrayList<>();
            if (!CommonUtils.isNull(urlSet)) {

                // "a.jpg,b.jpg" splits into two entries, and "a.jpg" becomes a one-entry list. An
                // empty img_set gives the grid an empty list. Arrays.asList returns a fixed-size
                // view of the split array, so that list cannot be added to later.
                if (urlSet.indexOf(",") != -1) {
                    String[] split = urlSet.split(",");
                    imageList = Arrays.asList(split);
                } else {
                    imageList.add(urlSet);
                }


            }

            holder.tvReason.setText(message);
            holder.tvAddUpTime.setText(create_time);
            holder.gvImage.setImageNames(imageList);

        }


        return convertView;
    }

    static class ViewHolder {

        MyListView lvRepair;
        TextView tvReason;
        TextView tvAddUpTime;
        TNinePlaceGridView gvImage;

        ViewHolder(View view) {
            lvRepair = view.findViewById(R.id.lv_repair);
            tvReason = view.findViewById(R.id.tv_reason);
            tvAddUpTime = view.findViewById(R.id.tv_add_up_time);
            gvImage = view.findViewById(R.id.gv_image);
        }

    }
}
