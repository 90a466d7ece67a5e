/*
 * Binds followed users into rows that show avatar, nickname and phone, and routes two taps out of
 * each row. Tapping the follow label calls the registered OnActionListener with the row position
 * and the target user id. Tapping the avatar starts MasterDetailsMasterActivity with that id under
 * the extra "target_user_id". The listener is read at click time, so it may be set before or after
 * the list is shown.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MasterDetailsMasterActivity;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.MyFollowListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.CircleImageView;

import java.util.List;

public class LvFollowAdapter extends CustomBaseAdapter {
    private Context mContext;
    /**
     * Read inside the click handlers rather than at bind time, so setting it after binding still
     * takes effect. While it is null, follow taps do nothing.
     */
    OnActionListener onActionListener;

    public LvFollowAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_follow, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows whose item is not a MyFollowListEntity are returned without their text, image or
        // click handlers being bound.
        if (getItem(position) instanceof MyFollowListEntity) {
            MyFollowListEntity entity = (MyFollowListEntity) getItem(position);
            final String user_id = CommonUtils.formatNull(entity.getTarget_user_id());
            String name = CommonUtils.formatNull(entity.getNickname());
            String url = CommonUtils.formatNull(entity.getAvatar_img());
            String phone = CommonUtils.formatNull(entity.getPhone());

            holder.tvName.setText(name);
            holder.tvPhone.setText(phone);
            holder.tvName.setText(name);

            ImgLoaderUtils.displayImage(url, holder.ivImage);

            // Handlers are replaced on every bind, so a recycled row always reports its current
            // position and user id rather than those of an earlier item.
            holder.tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // Passes the row position along with the id so the caller can locate the
                        // matching list entry.
                        onActionListener.onFollow(position, user_id);
                    }
                }
            });

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, MasterDetailsMasterActivity.class)
                            .putExtra("target_user_id", user_id)
                    );
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        CircleImageView ivImage;
        TextView tvName;
        TextView tvPhone;
        TextView tvFollow;
        ImageView ivHonor;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            // The phone number goes into the view with id tv_id.
            tvPhone = view.findViewById(R.id.tv_id);
            tvFollow = view.findViewById(R.id.tv_follow);
            ivHonor = view.findViewById(R.id.iv_honor);
        }

    }

    public interface OnActionListener {
        void onFollow(int position, String target_user_id);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

}
