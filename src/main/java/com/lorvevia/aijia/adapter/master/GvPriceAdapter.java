/*
 * Shows membership price options as grid cells, each with a price, a currency symbol and a
 * background image picked by the cell's position and status. Status 1 marks the chosen option: it
 * gets the first image of each pair and white text. Every other cell gets the second image and
 * light gray text. The two text colors are resolved once in the constructor and reused on every
 * bind.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.MemberTypeBean;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

/**
 * @title: 价格
 */
public class GvPriceAdapter extends CustomBaseAdapter {
    private Context mContext;

    public GvPriceAdapter(Context context, List mList) {
        super(context, mList);
        mContext = context;
        selectColor = ContextCompat.getColor(mContext, R.color.white);
        unSelectColor = ContextCompat.getColor(mContext, R.color.color_cccccc);
    }

    /**
     * Field initializers run before the constructor body wherever they appear, so these zeros are
     * replaced by the resolved colors as soon as the constructor finishes.
     */
    int selectColor = 0;
    int unSelectColor = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new cell and tags its holder only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_price, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberTypeBean entity = (MemberTypeBean) getItem(position);
        String price = CommonUtils.formatNull(entity.getMoney());
        holder.tvPrice.setText(price);
        int status = CommonUtils.formatInt(entity.getStatus());
        // Status 1 marks this cell as selected; any other value, including what formatInt returns
        // for a missing status, takes the unselected branch.
        if (status == 1) {
            // The switch covers positions 0, 1 and 2, one image per position: position 1 with
            // status 1 gets jika1 and white text, and the same cell with status 0 gets jika2 and
            // gray text.
            switch (position) {
                case 0:
                    holder.layoutPrice.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.baoyue1));
                    break;
                case 1:
                    holder.layoutPrice.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.jika1));
                    break;
                case 2:
                    holder.layoutPrice.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.nianka1));
                    break;
            }
            holder.tvSymbol.setTextColor(selectColor);
            holder.tvPrice.setTextColor(selectColor);
        } else {
            switch (position) {
                case 0:
                    holder.layoutPrice.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.baoyue2));
                    break;
                case 1:
                    holder.layoutPrice.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.jika2));
                    break;
                case 2:
                    holder.layoutPrice.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.nianka2));
                    break;
            }
            holder.tvSymbol.setTextColor(unSelectColor);
            holder.tvPrice.setTextColor(unSelectColor);
        }
        return convertView;
    }

    /**
     * Holds the price text, the symbol text and the layout whose background changes with
     * selection.
     */
    static class ViewHolder {
        TextView tvPrice;
        TextView tvSymbol;
        LinearLayout layoutPrice;

        ViewHolder(View view) {
            tvPrice = view.findViewById(R.id.tv_price);
            tvSymbol = view.findViewById(R.id.tv_symbol);
            layoutPrice = view.findViewById(R.id.layout_price);
        }
    }
}
