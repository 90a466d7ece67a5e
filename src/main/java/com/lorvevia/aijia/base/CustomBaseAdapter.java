/*
 * Supplies the count, item and id parts of BaseAdapter from a list given at construction, leaving
 * getView to subclasses.
 */
package com.lorvevia.aijia.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 适配器基类
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public CustomBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, e.g. row 3 gets id 3.
        return position;
    }
}
