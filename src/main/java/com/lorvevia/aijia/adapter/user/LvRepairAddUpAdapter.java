/*
 * Lists additions to a repair order. For each MasterGetOrderDetailsEntity.IncreaseBean it parses
 * the item's JSON demand into repair price lines and shows them in a nested LvRepairCostAdapter
 * list. It adds the reason, formatted time and a photo grid. The status given to the constructor
 * is passed unchanged to every nested adapter, and rows are recycled through a tagged ViewHolder.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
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

/**
 * 增加明细Adapter
 */

public class LvRepairAddUpAdapter extends CustomBaseAdapter {

    private Context mContext;
    /**
     * Stays -1 when the two-argument constructor is used; forwarded to each LvRepairCostAdapter.
     */
    private int status = -1;    //状态

    public LvRepairAddUpAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;

    }

    public LvRepairAddUpAdapter(Context context, List list, int status) {
        super(context, list);
        this.mContext = context;
        this.status = status;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_repair_add_up, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Items that are not IncreaseBean get a nested list of one Integer, which
        // LvRepairCostAdapter's instanceof check leaves unbound. The grid gets four copies of one
        // image URL.
        if (!(getItem(position) instanceof MasterGetOrderDetailsEntity.IncreaseBean)) {
            //测试数据
            List list = new ArrayList();
            list.add(1);

            LvRepairCostAdapter adapter = new LvRepairCostAdapter(mContext, list, status);
            holder.lvRepair.setAdapter(adapter);

            List<String> mImageList = new ArrayList<>();
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            holder.gvImage.setImageNames(mImageList);

        } else {
            MasterGetOrderDetailsEntity.IncreaseBean bean = (MasterGetOrderDetailsEntity.IncreaseBean) getItem(position);
            String demandStr = CommonUtils.formatNull(bean.getDemand());

            if (!CommonUtils.isNull(demandStr)) {
                Gson gson = new Gson();
                // demand must be a JSON array of RepairPriceBean objects; malformed JSON makes
                // Gson throw JsonSyntaxException out of getView. The anonymous TypeToken subclass
                // keeps the generic list type for Gson.
                List<RepairPriceBean> repairBeanList = gson.fromJson(demandStr, new TypeToken<List<RepairPriceBean>>() {
                }.getType());
                // A new nested adapter is created on every bind; when demand is empty or parses to
                // null, none is set on the nested list.
                if (!CommonUtils.isNull(repairBeanList)) {
                    LvRepairCostAdapter adapter = new LvRepairCostAdapter(mContext, repairBeanList, status);
                    holder.lvRepair.setAdapter(adapter);
                }

            }

            String reason = CommonUtils.formatNull(bean.getMessage());
            String addUpTime = CommonUtils.formatNull(bean.getCreate_time());
            addUpTime = DateFormatUtil.longToYYYYMMDDHHmm(addUpTime);

            String urlSet = CommonUtils.formatNull(bean.getImg_set());
            // Same comma rule as the evaluation list: "a.jpg" gives one URL, "a.jpg,b.jpg" gives
            // two, and an empty set leaves an empty list.
            List<String> images = new ArrayList<>();
            if (!CommonUtils.isNull(urlSet)) {
                if (urlSet.indexOf(",") != -1) {
                    //存在逗号 代表多张图
                    String[] imageStr = urlSet.split(",");
                    images = Arrays.asList(imageStr);
                } else {
                    images.add(urlSet);
                }
            }

            holder.tvReason.setText(reason);
            holder.tvAddUpTime.setText(addUpTime);
            holder.gvImage.setImageNames(images);
        }


        return convertView;
    }

    /**
     * lvRepair is a MyListView that hosts the nested cost rows.
     */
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
