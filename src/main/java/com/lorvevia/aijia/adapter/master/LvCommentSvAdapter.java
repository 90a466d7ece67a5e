/*
 * Binds comment and reply rows in a RecyclerView, using the same row layout and the same
 * top-level/reply split as LvCommentAdapter. It also lets the signed-in user delete their own
 * comments. The delete button shows only when the stored user id matches the comment's author, and
 * the delete callback carries the comment's own id along with the position. Reply and delete taps
 * go to an optional listener, and avatar taps open MasterDetailsMasterActivity with the author id
 * under "target_user_id".
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MasterDetailsMasterActivity;
import com.lorvevia.aijia.base.BaseViewHolder;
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
public class LvCommentSvAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Null until setOnReplyClickListener is called; taps are ignored while it is unset.
     */
    OnReplyClickListener onReplyClickListener;
    /**
     * Read once at construction and compared with each comment's author during binding.
     */
    String current_user_id;
    private Context mContext;
    private List mList;

    public LvCommentSvAdapter(Context context, List urls) {
        mContext = context;
        mList = urls;
        // 用户ID
        current_user_id = (String) SPUtil.get("user_id", "");
    }

    /**
     * No cap is applied; every list item becomes a row.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lv_comment, parent, false);
        holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Child views are fetched through the holder on every bind.
        CircleImageView ivImage = (CircleImageView) holder.getView(R.id.iv_image);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvComment = (TextView) holder.getView(R.id.tv_comment);
        TextView tvReply = (TextView) holder.getView(R.id.tv_reply);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
        LinearLayout layoutReply = (LinearLayout) holder.getView(R.id.layout_reply);
        TextView tvReplyComment = (TextView) holder.getView(R.id.tv_reply_comment);
        // Items that are not a CommunityListEntity are left unbound.
        if (mList.get(position) instanceof CommunityListEntity) {
            CommunityListEntity entity = (CommunityListEntity) mList.get(position);
            // The comment's own id, passed to onDelete along with the position.
            final String target_id = CommonUtils.formatNull(entity.getId());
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
            ImgLoaderUtils.displayImage(image, ivImage);
            // 隐藏评论
            tvComment.setVisibility(View.GONE);
            // 隐藏二级评论
            layoutReply.setVisibility(View.GONE);
            // Both sections were hidden just above so only one shows: "0" gives the plain comment,
            // and any other id gives the reply block reading the replied-to name, a colon, then
            // the text.
            if (reply_user_id.equals("0")) {
                tvComment.setVisibility(View.VISIBLE);
            } else {
                layoutReply.setVisibility(View.VISIBLE);
                tvReplyComment.setText(reply_user + ":" + comment);
            }
            // 用户删除自己的评论
            if (current_user_id.equals(user_id)) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            tvName.setText(name);
            tvTime.setText(time);
            tvComment.setText(comment);
            // The handler captures the position, reply target id, author id and name at bind time.
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReplyClickListener != null) {
                        onReplyClickListener.onReply(position, reply_user_id, user_id, name);
                    }
                }
            });
            // 用户回复自己的评论无效
            if (current_user_id.equals(user_id)) {
                tvReply.setVisibility(View.GONE);
            } else {
                tvReply.setVisibility(View.VISIBLE);
            }

            // Sends both the position and the comment id, so the host receives the item to remove
            // along with where it sits.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReplyClickListener != null) {
                        onReplyClickListener.onDelete(position, target_id);
                    }
                }
            });
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the author's id under the extra key "target_user_id".
                    mContext.startActivity(new Intent(mContext, MasterDetailsMasterActivity.class)
                            .putExtra("target_user_id", user_id));
                }
            });
        }
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    /**
     * Callback set by the host: onReply receives the position, the reply target id ("0" for a
     * top-level comment), the author's id and the author's name, and onDelete receives the
     * position and the comment's id.
     */
    public interface OnReplyClickListener {
        void onReply(int position, String reply_user_id, String target_user_id, String name);

        void onDelete(int position, String target_id);
    }
}
