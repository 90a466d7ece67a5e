/*
 * Multi-choice list of likes. Each LikesInfo carries its own selected flag: a tap flips it,
 * redraws that one row, and hands the whole list to the callback. bind colours each chip from the
 * flag.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.LikesInfo;
import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 喜好，多选：点一项切换选中，然后把整个列表交给 onItemClick
 */
public class LikesAdapter extends BaseRecyclerAdapter<LikesInfo> {

    public LikesAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected void onItemClick(LikesInfo item, int position) {
        // The selection is stored on the item itself, so it survives rebinding and is seen by
        // anyone holding the same list.
        item.selected = !item.selected;
        // Only this row's look changes, so redrawing it alone is enough.
        notifyItemChanged(position);
        if (onItemClick != null) {
            // The callback receives the entire list, not the tapped item, so the receiver has to
            // filter on selected.
            onItemClick.onResult(data);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_label;
    }

    @Override
    protected void bind(BaseViewHolder holder, LikesInfo item, int position) {
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.name);
        name.setTextColor(ContextCompat.getColor(context, item.selected ? R.color.white : R.color.color_333333));
        name.setBackgroundColor(ContextCompat.getColor(context, item.selected ? R.color.mainColor : R.color.color_f5f5f5));
    }
}
