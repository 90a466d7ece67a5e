/*
 * Binds GetMasterCommunityEntity posts into RecyclerView rows using the adapter_lv_release layout.
 * Each row shows the avatar, nickname, formatted time, text, counts and an image grid parsed from
 * a comma-separated URL string. Taps on delete, like, reply, share and the whole row go to a
 * registered OnActionListener with the position and post id, while an avatar tap opens
 * MasterDetailsMasterActivity for the author. The signed-in user id, read once in the constructor,
 * decides whether the delete icon is visible.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MasterDetailsMasterActivity;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.net.entity.GetMasterCommunityEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布-SV
 */
public class LvReleaseSvAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * Held by reference, and getItemCount reads its size on every call. Changes to it reach the
     * RecyclerView only after one of the adapter's notify methods is called.
     */
    private List mList;
    /**
     * Set only here from the stored "user_id", so a later change is not picked up by this adapter.
     */
    String current_user_id;

    public LvReleaseSvAdapter(Context context, List mList) {
        this.mContext = context;
        this.mList = mList;
        current_user_id = CommonUtils.formatNull(SPUtil.get("user_id",""));
    }

    /**
     * mList must be non-null, or this call throws.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inflates against the parent so layout params are resolved, but with attachToRoot false
     * because the RecyclerView attaches the row itself.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_lv_release, parent, false);
        return new BaseViewHolder(inflate);
    }

    /**
     * Runs for each position shown. The child views are looked up through BaseViewHolder.getView,
     * and all text, images and listeners are reset, so a reused holder shows only this item.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {

        final LinearLayout layoutAll = holder.getView(R.id.layout_all);
        final CircleImageView ivImage = holder.getView(R.id.iv_image);
        final TextView tvName = holder.getView(R.id.tv_name);
        final TextView tvTime = holder.getView(R.id.tv_time);
        final ImageView ivDelete = holder.getView(R.id.iv_delete);
        final TextView tvContent = holder.getView(R.id.tv_content);
        final TNinePlaceGridView gvImage = holder.getView(R.id.gv_image);
        final TextView tvZan = holder.getView(R.id.tv_zan);
        final TextView tvReply = holder.getView(R.id.tv_reply);
        final TextView tvShare = holder.getView(R.id.tv_share);

        // The grid is first given an empty list; the parsed list replaces it further down.
        List<String> mImageList = new ArrayList<String>();
        gvImage.setImageNames(mImageList);
        // Every element of mList must be a GetMasterCommunityEntity; any other type throws
        // ClassCastException here.
        GetMasterCommunityEntity entity = (GetMasterCommunityEntity) mList.get(position);
        final String dynamic_id = CommonUtils.formatNull(entity.getId());
        final String user_id = CommonUtils.formatNull(entity.getUser_id());
        String image = CommonUtils.formatNull(entity.getAvatar_img());
        String name = CommonUtils.formatNull(entity.getNickname());
        String time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        String word = CommonUtils.formatNull(entity.getWord());
        String like_count = CommonUtils.formatNull(entity.getLike_count());
        String comment_count = CommonUtils.formatNull(entity.getComment_count());
        String share_count = CommonUtils.formatNull(entity.getRetransmission_count());
        String urlSet = CommonUtils.formatNull(entity.getUrl_set());

        // Example: "x.jpg,y.jpg,z.jpg" gives three entries and a single URL gives one. An empty
        // value leaves the list empty. Java's split drops trailing empty pieces, so "x.jpg," gives
        // one entry.
        List<String> imageList = new ArrayList<String>();
        if (!CommonUtils.isNull(urlSet)){
            if (urlSet.indexOf(",") != -1) {
                String[] urlSets = urlSet.split(",");
                imageList = Arrays.asList(urlSets);
            } else {
                imageList.add(urlSet);
            }
        }
        gvImage.setImageNames(imageList);

        ImgLoaderUtils.displayImage(image,ivImage);
        tvName.setText(name);
        tvTime.setText(time);
        tvContent.setText(word);
        tvZan.setText(like_count);
        tvReply.setText(comment_count);
        tvShare.setText(share_count);

        // Each listener captures the position and id of this bind and does nothing while no
        // OnActionListener is set.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener!=null){
                    onActionListener.onDelete(position,dynamic_id);
                }
            }
        });
        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener!=null){
                    onActionListener.onZan(position,dynamic_id);
                }
            }
        });
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener!=null){
                    onActionListener.onReply(position,dynamic_id);
                }
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener!=null){
                    onActionListener.onShare(position,dynamic_id);
                }
            }
        });
        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener!=null){
                    onActionListener.onItemClick(position,dynamic_id);
                }
            }
        });
        // Visibility is set in both branches so a reused holder never keeps the delete icon from
        // another author's post.
        if (current_user_id.equals(user_id)){
            ivDelete.setVisibility(View.VISIBLE);
        }else{
            ivDelete.setVisibility(View.GONE);
        }
        // Passes the author id as "target_user_id" to the detail screen.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MasterDetailsMasterActivity.class)
                        .putExtra("target_user_id",user_id));
            }
        });
    }

    /**
     * Row actions reported with the bind position and the post id.
     */
    public interface OnActionListener{
        void onZan(int position,String id);
        void onReply(int position,String id);
        void onShare(int position,String id);
        void onDelete(int position,String id);
        void onItemClick(int position,String id);
    }

    /**
     * Null until setOnActionListener is called; the click handlers check for null.
     */
    OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

}
