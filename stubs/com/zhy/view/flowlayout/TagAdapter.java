// Stand-in for hongyang FlowLayout (a tag flow layout, not served). Only the members the app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签数据：getView 为每一项建一个标签视图
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    /**
     * @param datas 标签数据；null 时没有标签
     */
    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
