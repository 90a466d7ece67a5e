/*
 * Single-choice list of combos. The selected index marks the highlighted row; a click moves it,
 * redraws every row, then forwards the combo to the callback.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.ComboInfo;
import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 推广套餐，单选（开始时选中第一个）
 */
public class ComboAdapter extends BaseRecyclerAdapter<ComboInfo> {

    /**
     * Defaults to 0, so the first row is highlighted before any click. It is a position, not an
     * id, so after setData it still points at the same index.
     */
    private int selected;

    public ComboAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected void onItemClick(ComboInfo item, int position) {
        selected = position;
        // A full refresh is needed because both the old and the new row change colour.
        notifyDataSetChanged();
        super.onItemClick(item, position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_combo;
    }

    @Override
    protected void bind(BaseViewHolder holder, ComboInfo item, int position) {
        boolean isSelected = position == selected;
        // The selected row gets white text on mainColor; the others get 333333 on f5f5f5. With
        // selected=0, position 2 gets the grey pair.
        int textColor = ContextCompat.getColor(context, isSelected ? R.color.white : R.color.color_333333);
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.name);
        name.setTextColor(textColor);
        TextView price = holder.getView(R.id.tv_price);
        price.setText("¥ " + item.price);
        price.setTextColor(textColor);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, isSelected ? R.color.mainColor : R.color.color_f5f5f5));
    }
}
