/*
 * Lists saved addresses. Each row shows the contact name with a title taken from the sex code,
 * then phone, address and a default badge. Its edit button opens AddOrEditAddressActivity with the
 * whole address attached, while a tap on the row still reaches the constructor's callback through
 * the base class.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.AddressInfo;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.ui.activity.AddOrEditAddressActivity;

/**
 * 地址列表；点“编辑”打开地址编辑页
 */
public class AddressAdapter extends BaseRecyclerAdapter<AddressInfo> {

    public AddressAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_address;
    }

    @Override
    protected void bind(BaseViewHolder holder, final AddressInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.contactName + ("1".equals(item.contactSexCode) ? " 先生" : " 女士"));
        ((TextView) holder.getView(R.id.tv_phone)).setText(item.phoneNumber);
        ((TextView) holder.getView(R.id.tv_address)).setText(item.address);
        // Only the exact string "1" counts as default; null or any other value hides the badge
        // with GONE, so it takes no space. In the same way, on the name line above, contactSexCode
        // "1" appends 先生 and any other value, null included, appends 女士.
        holder.getView(R.id.tv_default).setVisibility("1".equals(item.isDefault) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditAddressActivity.class);
                // putExtra accepts the AddressInfo object only because it is Serializable or
                // Parcelable.
                intent.putExtra("addressInfo", item);
                context.startActivity(intent);
            }
        });
    }
}
