/*
 * Lists system notices with title, time and an unread dot. On every bind, isRead reads the JSON
 * list stored under sp_notice_list through PrefsHelper, parses it with Gson, and shows the dot
 * when the notice is not found there.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.NoticeInfo;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.PrefsHelper;

import java.util.List;

/**
 * 系统公告列表；未读的（不在本地已读列表 "sp_notice_list" 里）带红点
 */
public class NoticeAdapter extends BaseRecyclerAdapter<NoticeInfo> {

    public NoticeAdapter(Context context, ResultCallback onItemClick) {
        super(context, onItemClick);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ui_notice;
    }

    @Override
    protected void bind(BaseViewHolder holder, NoticeInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.title);
        ((TextView) holder.getView(R.id.tv_time)).setText(DateFormatUtil.longToYYYYMMDDHHmm(item.createTime));
        // INVISIBLE, not GONE, keeps the dot's space, so the rows line up the same whether a
        // notice is read or not.
        holder.getView(R.id.v_unread).setVisibility(isRead(item) ? View.INVISIBLE : View.VISIBLE);
    }

    private boolean isRead(NoticeInfo item) {
        String readStr = PrefsHelper.getString("sp_notice_list", "");
        // With nothing stored, nothing counts as read and every dot is shown.
        if (TextUtils.isEmpty(readStr)) {
            return false;
        }
        List<NoticeInfo> readList = new Gson().fromJson(readStr, new TypeToken<List<NoticeInfo>>() {
        }.getType());
        // contains relies on NoticeInfo.equals, so what counts as the same notice is decided by
        // that class.
        return readList.contains(item);
    }
}
