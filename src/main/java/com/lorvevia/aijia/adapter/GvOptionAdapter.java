/*
 * Fills a grid of "my page" options from two parallel arrays: titles become the list items, and
 * the icon for a cell is mipmaps at the same index. Rows are reused through a ViewHolder kept in
 * the view tag, so child views are found only when a cell is first inflated.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;

import java.util.Arrays;

/**
 * “我的”页面功能选项宫格：图标 + 名称
 */
public class GvOptionAdapter extends CustomBaseAdapter<String> {

    /**
     * getView indexes this by position, so it must be at least as long as titles; a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    private int[] mipmaps;

    public GvOptionAdapter(Context context, String[] titles, int[] mipmaps) {
        // Arrays.asList wraps the titles array in a fixed-size list backed by that array.
        super(context, Arrays.asList(titles));
        this.mipmaps = mipmaps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivIcon.setImageResource(mipmaps[position]);
        holder.tvName.setText(getItem(position));
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View view) {
            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
