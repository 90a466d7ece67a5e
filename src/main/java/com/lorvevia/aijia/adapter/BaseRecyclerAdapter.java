/*
 * Base for list adapters. A subclass gives a layout id per view type and a bind method, and this
 * class inflates the rows, binds them from data and wires each row's click. A click goes to
 * onItemClick(item, position), which subclasses override to open pages or track selection before,
 * or instead of, forwarding the item to the ResultCallback.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二个程序（ui/）列表适配器的基类：数据由 setData 给出（保留调用者的 List），
 * 点击一项时把这一项交给 onItemClick（可为 null）
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final Context context;
    protected final ResultCallback onItemClick;
    /**
     * Starts empty, so getItemCount returns 0 before setData. After setData it is the caller's own
     * list object, so the caller's later edits show only after a notify call.
     */
    protected List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, ResultCallback onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }

    public void setData(List<T> data) {
        // null becomes a new empty list, so size and get in the methods below never meet null.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void bind(BaseViewHolder holder, T item, int position);

    /**
     * 点击一项；子类可以先打开详情页等
     */
    protected void onItemClick(T item, int position) {
        if (onItemClick != null) {
            onItemClick.onResult(item);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final T item = data.get(position);
        // The listener captures the item and position of this bind. A row bound again after a
        // notify call gets a new listener, so its click reports the data from its latest bind.
        final int index = position;
        bind(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
