/*
 * Lists articles with only their title per row. Taps go through the base class unchanged to the
 * constructor's callback.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.NewsInfo;
import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 学院资源（文章）列表
 */
public class NewsAdapter extends BaseRecyclerAdapter<NewsInfo> {

    public NewsAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_news;
    }

    @Override
    protected void bind(BaseViewHolder holder, NewsInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.title);
    }
}
