/*
 * Grid of images to upload, in which an empty string stands for the add cell. bind shows either
 * the add text or the image with a delete button. Deleting edits data in place, and the add cell
 * is restored if none remains.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.ImageLoader;

/**
 * 要上传的图片（三列）：列表里的 "" 是“添加”格，点它交给 onItemClick；
 * 图片右上角可删除，删除后没有“添加”格时补上
 */
public class PublishImageAdapter extends BaseRecyclerAdapter<String> {

    public PublishImageAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected void onItemClick(String item, int position) {
        // Only the add cell forwards to the callback; a tap on a real image does nothing, and
        // images are removed through their delete button.
        if (TextUtils.isEmpty(item)) {
            super.onItemClick(item, position);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_publish_image;
    }

    @Override
    protected void bind(BaseViewHolder holder, final String item, int position) {
        boolean isAdd = TextUtils.isEmpty(item);
        ImageView image = holder.getView(R.id.iv_img);
        holder.getView(R.id.tv_add).setVisibility(isAdd ? View.VISIBLE : View.GONE);
        image.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        View delete = holder.getView(R.id.tv_delete);
        delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        // The add cell stops here, so it gets no image load and no delete listener.
        if (isAdd) {
            return;
        }
        ImageLoader.load(context, item, image, -1);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal string, so with duplicate paths only one
                // goes. This edits the list given to setData. Afterwards, "" is added only if
                // absent, which leaves exactly one add cell.
                data.remove(item);
                if (!data.contains("")) {
                    data.add("");
                }
                notifyDataSetChanged();
            }
        });
    }
}
