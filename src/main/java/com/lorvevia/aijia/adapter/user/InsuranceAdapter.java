/*
 * Horizontal insurance list in which every row is the same inflated placeholder layout. No data is
 * bound, and recycled views are returned as they are.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;

import java.util.List;

/**
 * 保险横向列表（占位数据，每项为一张占位图）
 */
public class InsuranceAdapter extends CustomBaseAdapter {

    public InsuranceAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; nothing is set on it afterwards.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_insurance, null);
        }
        return convertView;
    }
}
