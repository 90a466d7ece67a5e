/*
 * Fills each row of a list of community posts from the adapter's items. Each row shows the avatar,
 * nickname, formatted time, text, like, comment and share counts, and an image grid, and forwards
 * taps to a registered OnActionListener with the row position and post id. Rows reuse inflated
 * views through a ViewHolder kept in the view tag. The signed-in user id is read once in the
 * constructor and compared with each post's author to show or hide the delete icon. Items that are
 * not GetCommunityListEntity get a grid of four copies of one fixed image address, and their
 * listeners carry no post id.
 */
package com.lorvevia.aijia.adapter.master;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MasterDetailsMasterActivity;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;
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
 * 发布
 */
public class LvReleaseAdapter extends CustomBaseAdapter {

    /**
     * Used to inflate rows and to start the detail activity from avatar taps.
     */
    private Context mContext;
    /**
     * Set only in the constructor, so a later change to the stored "user_id" is not seen until a
     * new adapter is built.
     */
    String current_user_id;

    /**
     * The list goes only to CustomBaseAdapter; this class reaches rows through getItem.
     */
    public LvReleaseAdapter(Context context, List mList) {
        super(context, mList);
        mContext = context;
        current_user_id = CommonUtils.formatNull(SPUtil.get("user_id",""));
    }

    /**
     * Row actions reported to the screen that owns the list, each with the row position and the
     * post id taken from the entity.
     */
    public interface OnActionListener{
        void onZan(int position,String id);
        void onReply(int position,String id);
        void onShare(int position,String id);
        void onDelete(int position,String id);
        void onItemClick(int position,String id);
    }

    /**
     * Reuses convertView when one is passed in, so every text, image list and listener set below
     * replaces what the view showed for an earlier row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(mContext, R.layout.adapter_lv_release, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // Only GetCommunityListEntity items get their own data and the full set of action
        // listeners; any other item takes the else branch.
        if (getItem(position) instanceof GetCommunityListEntity){
            GetCommunityListEntity entity = (GetCommunityListEntity) getItem(position);

            final String dynamic_id = CommonUtils.formatNull(entity.getId());
            final String user_id = CommonUtils.formatNull(entity.getUser_id());
            String image = CommonUtils.formatNull(entity.getAvatar_img());
            String name = CommonUtils.formatNull(entity.getNickname());
            // The creation time is formatted through DateFormatUtil.longToYYYYMMDDHHmm before it
            // is shown.
            String time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
            String word = CommonUtils.formatNull(entity.getWord());
            String like_count = CommonUtils.formatNull(entity.getLike_count());
            String comment_count = CommonUtils.formatNull(entity.getComment_count());
            String share_count = CommonUtils.formatNull(entity.getRetransmission_count());
            String urlSet = CommonUtils.formatNull(entity.getUrl_set());

            // Example: "a.jpg,b.jpg" gives two entries and "a.jpg" gives one. Java's split drops
            // trailing empty pieces, so "a.jpg," gives one. A value that CommonUtils.isNull
            // rejects leaves the list empty.
            List<String> mImageList = new ArrayList<String>();
            if (!CommonUtils.isNull(urlSet)){
                if (urlSet.indexOf(",") != -1) {
                    String[] urlSets = urlSet.split(",");
                    // Arrays.asList returns a fixed-size list backed by the split array, so
                    // nothing can be added to it afterwards.
                    mImageList = Arrays.asList(urlSets);
                } else {
                    mImageList.add(urlSet);
                }
            }

            // Set on every bind, even with an empty list, so a reused row is given this post's
            // images.
            holder.gvImage.setImageNames(mImageList);

            ImgLoaderUtils.displayImage(image,holder.ivImage);
            holder.tvName.setText(name);
            holder.tvTime.setText(time);
            holder.tvContent.setText(word);
            holder.tvZan.setText(like_count);
            holder.tvReply.setText(comment_count);
            holder.tvShare.setText(share_count);

            // Listeners are replaced on each bind so the captured position and dynamic_id belong
            // to the row now shown. Each one checks for a null listener, so taps do nothing until
            // setOnActionListener is called.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener!=null){
                        onActionListener.onDelete(position,dynamic_id);
                    }
                }
            });
            holder.tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener!=null){
                        onActionListener.onZan(position,dynamic_id);
                    }
                }
            });
            holder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener!=null){
                        onActionListener.onReply(position,dynamic_id);
                    }
                }
            });
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener!=null){
                        onActionListener.onShare(position,dynamic_id);
                    }
                }
            });
            // The delete icon shows only when the stored user id equals the post's author id. Both
            // branches set visibility so a reused row does not keep the previous row's state.
            if (current_user_id.equals(user_id)){
                holder.ivDelete.setVisibility(View.VISIBLE);
            }else{
                holder.ivDelete.setVisibility(View.GONE);
            }
            // Opens MasterDetailsMasterActivity directly rather than through the listener, passing
            // the author id as the "target_user_id" extra.
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, MasterDetailsMasterActivity.class)
                            .putExtra("target_user_id",user_id));
                }
            });
            holder.layoutAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener!=null){
                        onActionListener.onItemClick(position,dynamic_id);
                    }
                }
            });

        }else{
            // Rows of other item types show four copies of one fixed image address. Their avatar
            // tap opens the detail screen with no extra, and their item tap reports an empty id.
            List<String> mImageList = new ArrayList<String>();
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
            mImageList.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");

            holder.gvImage.setImageNames(mImageList);

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, MasterDetailsMasterActivity.class));
                }
            });

            holder.layoutAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener!=null){
                        // An empty id is passed because these items carry no post id.
                        onActionListener.onItemClick(position,"");
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated row; getView stores it as the view tag and
     * reads it back on reuse.
     */
    static class ViewHolder{

        LinearLayout layoutAll;
        CircleImageView ivImage;
        TextView tvName;
        TextView tvTime;
        ImageView ivDelete;
        TextView tvContent;
        TNinePlaceGridView gvImage;
        TextView tvZan;
        TextView tvReply;
        TextView tvShare;

        ViewHolder(View view){
            layoutAll = view.findViewById(R.id.layout_all);
            ivImage=view.findViewById(R.id.iv_image);
            tvName=view.findViewById(R.id.tv_name);
            tvTime=view.findViewById(R.id.tv_time);
            ivDelete=view.findViewById(R.id.iv_delete);
            tvContent=view.findViewById(R.id.tv_content);
            gvImage=view.findViewById(R.id.gv_image);
            tvZan=view.findViewById(R.id.tv_zan);
            tvReply=view.findViewById(R.id.tv_reply);
            tvShare=view.findViewById(R.id.tv_share);
        }

    }
    /**
     * Null until setOnActionListener is called; every click handler checks it before calling.
     */
    OnActionListener onActionListener;
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
