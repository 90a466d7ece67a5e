/*
 * Shows top-level categories with one highlighted row. Both a tap and a direct call to select set
 * the highlight, refresh the list and forward the category to the constructor's callback.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.ClassficationInfo;
import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 服务分类页左侧的一级分类；选中的一项高亮，选中时把它交给 onItemClick
 */
public class PrimaryClassificationAdapter extends BaseRecyclerAdapter<ClassficationInfo> {

    /**
     * -1 matches no position, so no row is highlighted until select is called.
     */
    private int selected = -1;

    public PrimaryClassificationAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    /**
     * Public so callers can preselect a row; position must lie inside data, or data.get throws. It
     * calls super.onItemClick directly, so the callback fires without coming back through the
     * override below.
     */
    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
        super.onItemClick(data.get(position), position);
    }

    @Override
    protected void onItemClick(ClassficationInfo item, int position) {
        select(position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_primary_classification;
    }

    @Override
    protected void bind(BaseViewHolder holder, ClassficationInfo item, int position) {
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.name);
        boolean isSelected = position == selected;
        // The selected row gets mainColor text on white; the others get 333333 on f5f5f5.
        name.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.mainColor : R.color.color_333333));
        name.setBackgroundColor(ContextCompat.getColor(context, isSelected ? R.color.white : R.color.color_f5f5f5));
    }
}
