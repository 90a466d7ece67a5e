/*
 * Shows repair sub-types as a grid of names, each with a checkbox-style drawable on the right of
 * the text, and reports which ones are checked. An item's status of 1 drives both the selected
 * drawable in getView and the item's inclusion in getSelect. The two therefore agree whenever the
 * status values are what changes. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GvMasterType2Adapter extends CustomBaseAdapter {
    Context mContext;
    Drawable select;
    Drawable unselect;
    /**
     * Holds the constructor's list when it is non-null so getSelect can walk it; with a null
     * argument it stays empty and getSelect finds nothing.
     */
    private List list = new ArrayList();

    public GvMasterType2Adapter(Context mContext, List list) {
        super(mContext, list);
        this.mContext = mContext;
        if (list != null) {
            this.list = list;
        }
        // Both drawables are loaded once and shared by every row.
        select = ContextCompat.getDrawable(mContext, R.mipmap.xuanzhong_1);
        unselect = ContextCompat.getDrawable(mContext, R.mipmap.weixuanzhong);
        // 这一步必须要做,否则不会显示.
        select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
        unselect.setBounds(0, 0, unselect.getMinimumWidth(), unselect.getMinimumHeight());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // holder is kept as the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_master_type_2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GetRepairTypeBean.SonBean entity = (GetRepairTypeBean.SonBean) getItem(position);

        String name = CommonUtils.formatNull(entity.getName());
        int status = CommonUtils.formatInt(entity.getStatus());
        // Status 1 gets the selected drawable and anything else the unselected one;
        // setCompoundDrawables draws at the bounds set in the constructor, not at intrinsic size.
        if (status == 1) {
            holder.tvName.setCompoundDrawables(null, null, select, null);
        } else {
            holder.tvName.setCompoundDrawables(null, null, unselect, null);
        }
        holder.tvName.setText(name);
        return convertView;
    }

    /**
     * Joins the ids of items with status 1 with commas, in list order: ids 3, 5 and 8 with
     * statuses 1, 0 and 1 give "3,8", and with nothing selected the initial value is returned.
     */
    public String getSelect() {
        String select_ids = "";
        for (Object obj : list) {
            GetRepairTypeBean.SonBean entity = (GetRepairTypeBean.SonBean) obj;
            int status = entity.getStatus();
            String id = CommonUtils.formatNull(entity.getId());
            if (status == 1) {
                if (CommonUtils.isNull(select_ids)) {
                    select_ids = id;
                } else {
                    select_ids += "," + id;
                }
            }
        }
        return select_ids;
    }

    static class ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
