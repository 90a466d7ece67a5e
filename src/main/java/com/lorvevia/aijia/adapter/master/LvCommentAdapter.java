/*
 * Lists comments and replies as rows, optionally capped at a fixed number of rows, and forwards
 * reply and delete taps to a listener set by the host. A reply_user_id of "0" marks a top-level
 * comment, which shows the plain comment text. Anything else marks a reply, which shows a block
 * prefixed with the replied-to user's name. The signed-in user's id is read from SPUtil once at
 * construction and compared with each author's id to hide the reply button on the user's own
 * comments. Tapping an avatar opens MasterDetailsMasterActivity for that author.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MasterDetailsMasterActivity;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.CommunityListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.view.CircleImageView;

import java.util.List;

/**
 * @title: 评论列表
 */
public class LvCommentAdapter extends CustomBaseAdapter {

    /**
     * Stays null until setOnReplyClickListener is called; the click handlers check it, so taps
     * before then do nothing.
     */
    OnReplyClickListener onReplyClickListener;
    /**
     * -1 means no cap; only the three-argument constructor sets it.
     */
    int limitCount = -1;
    Context mContext;
    /**
     * Read once at construction, so a later change to the stored user_id is not seen by this
     * adapter.
     */
    String current_user_id;
    /**
     * The same list reference handed to the base adapter, kept so getCount can measure it
     * directly.
     */
    private List urls;

    public LvCommentAdapter(Context context, List list) {
        super(context, list);
        mContext = context;
        urls = list;
        // 用户ID
        current_user_id = (String) SPUtil.get("user_id", "");
    }

    public LvCommentAdapter(Context context, List list, int count) {
        super(context, list);
        mContext = context;
        urls = list;
        limitCount = count;
        // 用户ID
        current_user_id = (String) SPUtil.get("user_id", "");
    }

    // 限制列表的显示条数
    @Override
    public int getCount() {
        // With a positive cap the row count is the smaller of the cap and the list size: a cap of
        // 3 gives 3 rows for 10 items and 2 rows for 2 items. A cap of 0 or below falls back to
        // the base count.
        if (limitCount > 0) {
            if (urls.size() > limitCount) {
                return limitCount;
            } else {
                return urls.size();
            }
        } else {
            return super.getCount();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a new holder only when no recycled row is offered; otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows whose item is not a CommunityListEntity are returned without rebinding.
        if (getItem(position) instanceof CommunityListEntity) {
            CommunityListEntity entity = (CommunityListEntity) getItem(position);
            final String name = CommonUtils.formatNull(entity.getNickname());
            String image = CommonUtils.formatNull(entity.getAvatar_img());
            String time = CommonUtils.formatNull(entity.getCreate_time());
            time = DateFormatUtil.longToYYYYMMDDHHmm(time);
            String comment = CommonUtils.formatNull(entity.getWord());
            /* 回复的用户ID 当回复的是评论 则该值为 0 当回复的是 用户时 则为该用户ID */
            final String reply_user_id = CommonUtils.formatNull(entity.getReply_user_id());
            /* 回复的用户名称 */
            String reply_user = CommonUtils.formatNull(entity.getReply_user());
            final String user_id = CommonUtils.formatNull(entity.getUser_id());
            ImgLoaderUtils.displayImage(image, holder.ivImage);
            // 隐藏评论
            holder.tvComment.setVisibility(View.GONE);
            // 隐藏二级评论
            holder.layoutReply.setVisibility(View.GONE);
            // Both sections were hidden just above so a recycled row shows only the one chosen
            // here; a reply to user A reads "A:" followed by the comment text.
            if (reply_user_id.equals("0")) {
                holder.tvComment.setVisibility(View.VISIBLE);
            } else {
                holder.layoutReply.setVisibility(View.VISIBLE);
                holder.tvReplyComment.setText(reply_user + ":" + comment);
            }
            holder.tvName.setText(name);
            holder.tvTime.setText(time);
            holder.tvComment.setText(comment);
            // The handler captures this row's position, reply target id, author id and author name
            // at bind time; binding a recycled row installs a new handler.
            holder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReplyClickListener != null) {
                        onReplyClickListener.onReply(position, reply_user_id, user_id, name);
                    }
                }
            });
            // 用户回复自己的评论无效
            if (current_user_id.equals(user_id)) {
                // Visibility is set in both branches because a recycled row may carry the previous
                // comment's setting.
                holder.tvReply.setVisibility(View.GONE);
            } else {
                holder.tvReply.setVisibility(View.VISIBLE);
            }

            // Delete reports only the position to the host.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReplyClickListener != null) {
                        onReplyClickListener.onDelete(position);
                    }
                }
            });
            // Opens the author's details with the id passed under the extra key "user_id".
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, MasterDetailsMasterActivity.class)
                            .putExtra("user_id", user_id));
                }
            });
        }
        return convertView;
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    /**
     * Callback set by the host: onReply receives the row position, the reply target id ("0" for a
     * top-level comment), the author's id and the author's name, while onDelete receives the
     * position.
     */
    public interface OnReplyClickListener {
        void onReply(int position, String reply_user_id, String userId, String name);

        void onDelete(int position);
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    static class ViewHolder {
        CircleImageView ivImage;
        TextView tvName;
        TextView tvTime;
        TextView tvComment;
        TextView tvReply;
        TextView tvDelete;
        LinearLayout layoutReply;
        TextView tvReplyComment;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvComment = view.findViewById(R.id.tv_comment);
            tvReply = view.findViewById(R.id.tv_reply);
            tvDelete = view.findViewById(R.id.tv_delete);
            layoutReply = view.findViewById(R.id.layout_reply);
            tvReplyComment = view.findViewById(R.id.tv_reply_comment);
        }
    }

}
