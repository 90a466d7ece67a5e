/*
 * Backs a grid of image cells from a list of image paths, in one of two modes chosen at
 * construction. In add mode, getCount appends one extra cell while fewer than limeSize paths are
 * held. getView draws that last cell as the plus tile and every other cell as a local image with a
 * delete badge. In view mode every cell is a plain image with no badge. Taps go out through
 * OnAddImageClickListener with the cell position, so the caller owns any change to the list and
 * must refresh the adapter itself.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;

import java.util.List;

public class AddImageAdapter extends CustomBaseAdapter {

    /**
     * Cap on picked images in add mode: with 4 paths no plus cell is appended, with 3 or fewer one
     * is.
     */
    public static final int limeSize = 4;

    OnAddImageClickListener onAddImageClickListener;

    Context mContext;
    /**
     * The same list reference handed to the base adapter; getCount and getView read its size and
     * entries directly.
     */
    private List<String> urls;
    /**
     * True for the editable grid (plus tile and delete badges), false for a read-only display of
     * the paths.
     */
    boolean isNeedAdd;

    public AddImageAdapter(Context context, List ds, boolean isNeedAdd)
    {
        super(context, ds);
        this.mContext = context;
        this.urls = ds;
        this.isNeedAdd = isNeedAdd;
    }

    @Override
    public int getCount() {
        // Example in add mode: 2 paths give 3 cells, the last being the plus tile; 4 paths give 4
        // cells and no tile. In view mode the count is simply the path count.
        int count = 0;
        if (!isNeedAdd) {
            count = urls.size();
        } else {
            count = urls.size();
            if (count <= limeSize - 1) {
                count = count + 1;
            } else {
                count = urls.size();
            }
        }
        return count;
    }

    public void setOnAddImageClickListener(OnAddImageClickListener onAddImageClickListener){
        this.onAddImageClickListener=onAddImageClickListener;
    }

    static class ViewHolder{
        ImageView ivAddImg;
        ImageView ivDelete;

        ViewHolder(View view){
            ivAddImg = view.findViewById(R.id.iv_add_img);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_image_update, null);
            holder=new ViewHolder(convertView);
            // The holder rides on the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        if (isNeedAdd) {

            // count is the position of the plus tile. getCount() - 1 equals the path count while
            // fewer than limeSize paths are held, so 2 paths put the tile at position 2. At
            // exactly limeSize it is set to limeSize, which no position reaches, and the check
            // below also excludes that case.
            int count = 0;
            int urlsSize = urls.size();
            if (urlsSize == limeSize) {
                count = limeSize;
            } else {
                count = getCount() - 1;
            }
            if (position == count && urlsSize != limeSize) {
                // 设置成+
                if (position == count && urlsSize != limeSize) {
                    // 设置成+
                    holder.ivDelete.setVisibility(View.GONE);
                    // The image is cleared and the plus artwork set as the background, so a
                    // recycled view that showed a picture doesn't keep it.
                    holder.ivAddImg.setImageDrawable(null);
                    holder.ivAddImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.ivAddImg.setBackgroundResource(R.mipmap.tianjia_picture);
                    holder.ivAddImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onAddImageClickListener!=null){
                                onAddImageClickListener.onAdd(v,position);
                            }
                        }
                    });
                }
            } else if (!CommonUtils.isNull(urls)) {
                // 加已选图片
                holder.ivDelete.setVisibility(View.VISIBLE);

                // Add-mode paths go through the local-image loader, while view mode below uses
                // displayImage.
                String image=CommonUtils.formatNull(urls.get(position));
               ImgLoaderUtils.displayImageLocalhost(image,holder.ivAddImg);

                holder.ivAddImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onAddImageClickListener!=null){
                            onAddImageClickListener.onItemClick(v,position);
                        }
                    }
                });
                holder.ivAddImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            // View mode: each position maps one-to-one to a path, and the delete badge is hidden.
            String image=CommonUtils.formatNull(urls.get(position));
           ImgLoaderUtils.displayImage(image,holder.ivAddImg);
            holder.ivAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onAddImageClickListener!=null){
                        onAddImageClickListener.onItemClick(v,position);
                    }
                }
            });
            holder.ivDelete.setVisibility(View.GONE);
        }

        // The delete listener is attached to every cell, but the badge is visible only on
        // picked-image cells in add mode. A GONE view takes no clicks, so only those cells can
        // fire onDeleteClick.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAddImageClickListener!=null){
                    onAddImageClickListener.onDeleteClick(v,position);
                }
            }
        });
        return convertView;
    }

    /**
     * Every callback gets the position bound in getView: onAdd for the plus tile, onItemClick for
     * an image and onDeleteClick for the badge.
     */
    public interface OnAddImageClickListener{
        void onAdd(View view,int position);
        void onDeleteClick(View view,int position);
        void onItemClick(View view,int position);
    }
}
