/*
 * Shows second-level categories as rows holding only the name. All click handling comes from the
 * base class: a tapped item goes to the constructor's callback as it is, or nowhere if that
 * callback is null.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.ChildClassficationInfo;
import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 服务分类页右侧的二级分类
 */
public class ChildClassificationAdapter extends BaseRecyclerAdapter<ChildClassficationInfo> {

    public ChildClassificationAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_child_classification;
    }

    @Override
    protected void bind(BaseViewHolder holder, ChildClassficationInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
    }
}
