/*
 * Binds address rows: name, phone and address text, plus a marker on the change control that uses
 * the selected drawable for the default address. Each row reports change, update and delete taps
 * through OnActionListener with its position and address id. The change tap is swallowed for the
 * address already marked default. Taps do nothing until setOnActionListener supplies a listener.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.List;

public class LvAddressAdapter extends CustomBaseAdapter {

    OnActionListener onActionListener;

    private boolean isNextCount;
    private Context mContext;

    /**
     * Selected and unselected markers, loaded once and shared by every row.
     */
    Drawable select;
    Drawable unselect;

    public LvAddressAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;

        select= ContextCompat.getDrawable(mContext,R.mipmap.quan_xz);
        unselect= ContextCompat.getDrawable(mContext,R.mipmap.quan_register);

        // setCompoundDrawables draws with each drawable's current bounds, so they are set here to
        // the minimum size. Without this the bounds would be empty and the marker would not
        // appear.
        select.setBounds(0,0,select.getMinimumWidth(),select.getMinimumHeight());
        unselect.setBounds(0,0,unselect.getMinimumWidth(),unselect.getMinimumHeight());

    }

    static class ViewHolder {
        TextView tvChange;
        ImageView ivUpdate;
        ImageView ivDelete;
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;

        ViewHolder(View view) {
            tvChange = view.findViewById(R.id.tv_change);
            ivUpdate = view.findViewById(R.id.iv_update);
            ivDelete = view.findViewById(R.id.iv_delete);
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvAddress = view.findViewById(R.id.tv_address);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_address, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only AddressListEntity items are bound; any other item leaves the row's views and
        // listeners as they were inflated or recycled.
        if (getItem(position) instanceof AddressListEntity) {
            AddressListEntity entity = (AddressListEntity) getItem(position);
            final String id = CommonUtils.formatNull(entity.getId());
            final String name=CommonUtils.formatNull(entity.getName());
            String phone=CommonUtils.formatNull(entity.getPhone());
            String address=CommonUtils.formatNull(entity.getAddress());
            // is_default goes through formatInt, and only the value 1 counts as the default
            // address.
            final int isDefault=CommonUtils.formatInt(entity.getIs_default());

            holder.tvName.setText(name);
            holder.tvPhone.setText(phone);
            holder.tvAddress.setText(address);
            if(isDefault==1){
                holder.tvChange.setCompoundDrawables(select,null,null,null);
            }else{
                holder.tvChange.setCompoundDrawables(unselect,null,null,null);
            }
            holder.tvName.setText(name);

            holder.tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the default address's marker does nothing; for any other address
                    // onChange receives its position and id.
                    if(isDefault!=1&&onActionListener!=null){
                        onActionListener.onChange(position,id);
                    }
                }
            });

            // Update and delete fire for every address, default or not.
            holder.ivUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onActionListener!=null){
                        onActionListener.onUpdate(position,id);
                    }
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onActionListener!=null){
                        onActionListener.onDelete(position,id);
                    }
                }
            });
        }


        return convertView;
    }


    /**
     * Stored for the click handlers bound in getView; until it is set, taps are ignored.
     */
    public void setOnActionListener(OnActionListener onActionListener){
        this.onActionListener=onActionListener;
    }


    public interface OnActionListener{
        void onChange(int position,String id);
        void onUpdate(int position,String id);
        void onDelete(int position,String id);
    }
}
