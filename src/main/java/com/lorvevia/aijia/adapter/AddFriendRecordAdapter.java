/*
 * Shows invited friends as rows of avatar, nickname and join time. Clicks go through the base
 * adapter unchanged to the constructor's callback.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.FriendInfo;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImageLoader;

/**
 * 邀请好友记录
 */
public class AddFriendRecordAdapter extends BaseRecyclerAdapter<FriendInfo> {

    public AddFriendRecordAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_friend;
    }

    @Override
    protected void bind(BaseViewHolder holder, FriendInfo item, int position) {
        // The last argument is the default-avatar drawable handed to ImageLoader. Below,
        // createTime is a long that DateFormatUtil turns into the row's time text.
        ImageLoader.load(context, item.avatarUrl, (ImageView) holder.getView(R.id.iv_avatar), R.drawable.ico_default_avatar);
        ((TextView) holder.getView(R.id.tv_nickname)).setText(item.nickname);
        ((TextView) holder.getView(R.id.tv_time)).setText(DateFormatUtil.longToYYYYMMDDHHmm(item.createTime));
    }
}
