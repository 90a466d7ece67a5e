/*
 * Shows repair categories as rows, each with a grid of sub-types the user can toggle on and off,
 * and reports the chosen sub-type ids as one string. getView binds a row's name and wraps that
 * row's son list in a new GvMasterTypeAdapter. A grid tap flips the tapped son's status between 1
 * and 0 on the bean itself. getSelect later walks the same beans, so selections are read from the
 * data and not from the views.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.view.MyGridView;

import java.util.List;

public class LvFieldAdapter extends CustomBaseAdapter {
    private List mList;
    private Context mContext;

    public LvFieldAdapter(Context context, List list) {
        super(context, list);
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_field, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetRepairTypeBean bean = (GetRepairTypeBean) mList.get(position);
        String name = CommonUtils.formatNull(bean.getName());

        final List<GetRepairTypeBean.SonBean> sonBean = bean.getSon();

        // A fresh grid adapter is built on each bind. Selection still survives row recycling
        // because the toggled status lives on the shared SonBean objects.
        final GvMasterTypeAdapter masterTypeAdapter = new GvMasterTypeAdapter(mContext, sonBean);
        holder.gvType.setAdapter(masterTypeAdapter);
        holder.gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only status 0 becomes 1; any other value, including 1, becomes 0. The position
                // here is the tapped grid cell, which shadows the row position.
                int status = CommonUtils.formatInt(sonBean.get(position).getStatus());
                if (status == 0) {
                    sonBean.get(position).setStatus(1);
                } else {
                    sonBean.get(position).setStatus(0);
                }
                masterTypeAdapter.notifyDataSetChanged();
            }
        });


        holder.tvName.setText(name);

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        MyGridView gvType;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            gvType = view.findViewById(R.id.gv_type);
        }

    }

    /**
     * Joins the id of every son with status 1, in list order, separated by commas. For example,
     * selected ids 3 and 7 in two groups give "3,7", and no selection gives an empty string. Each
     * group's son list must be non-null, since iterating a null list throws.
     */
    public String getSelect() {
        String select_ids = "";

        for (Object s : mList) {
            GetRepairTypeBean bean = (GetRepairTypeBean) s;
            List<GetRepairTypeBean.SonBean> sonBean = bean.getSon();
            for (GetRepairTypeBean.SonBean repairType : sonBean) {
                int status = repairType.getStatus();
                String id = CommonUtils.formatNull(repairType.getId());
                if (status == 1) {
                    // The first id starts the string, so no leading comma is written.
                    if (CommonUtils.isNull(select_ids)) {
                        select_ids = id;
                    } else {
                        select_ids += "," + id;

                    }
                }
            }
        }
        return select_ids;
    }
}
