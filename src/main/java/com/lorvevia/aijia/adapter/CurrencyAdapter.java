/*
 * Shows currencies grouped under letter headers, with both row kinds in one list told apart by
 * IndexEntry.isHeader. getItemViewType picks the type, getLayoutId maps it to one of two layouts,
 * and bind writes either the letter or the currency text into tv_name. getLetterPosition maps a
 * letter to the index of its header.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.IndexEntry;
import com.lorvevia.aijia.callback.ResultCallback;

import java.util.List;

/**
 * 按字母分组的币种列表：字母标题和币种两种行；点币种把币种名（String）交给 onItemClick
 */
public class CurrencyAdapter extends BaseRecyclerAdapter<IndexEntry> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    public CurrencyAdapter(Context context, List<IndexEntry> data, ResultCallback onItemClick) {
        super(context, onItemClick);
        setData(data);
    }

    /**
     * 字母标题所在的位置，没有时为 -1
     */
    public int getLetterPosition(String letter) {
        // A linear scan that returns the first header whose letter matches. letter must not be
        // null because equals is called on it. For example, [A header, AUD, C header, CNY] with
        // "C" gives 2.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isHeader && letter.equals(data.get(i).letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).isHeader ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    protected void onItemClick(IndexEntry item, int position) {
        // Header clicks do nothing. For a currency row the callback gets item.data, not the
        // IndexEntry.
        if (!item.isHeader && onItemClick != null) {
            onItemClick.onResult(item.data);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == TYPE_HEADER ? R.layout.item_ui_currency_header : R.layout.item_ui_currency;
    }

    @Override
    protected void bind(BaseViewHolder holder, IndexEntry item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.isHeader ? item.letter : item.data);
    }
}
