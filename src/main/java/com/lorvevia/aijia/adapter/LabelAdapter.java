/*
 * Shows the user's skill labels as chips holding only the name, in the item_ui_label layout that
 * LikesAdapter also uses. Clicks go through the base class unchanged to the constructor's
 * callback.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.LabelInfo;
import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 用户的技能标签
 */
public class LabelAdapter extends BaseRecyclerAdapter<LabelInfo> {

    public LabelAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_label;
    }

    @Override
    protected void bind(BaseViewHolder holder, LabelInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
    }
}
