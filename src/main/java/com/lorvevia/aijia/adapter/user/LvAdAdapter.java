/*
 * Lays out each list row as up to six ad images taken from that row's LvAdBean. getView first
 * hides all six slots, then walks the row's ads in order. For each ad it shows slot i+1, loads the
 * image and binds a click that reports the row position and the ad's link through the matching
 * OnImageItemClick method. Slots after the last ad either stay GONE or become INVISIBLE, so the
 * shown images keep their place in the layout. Clicks are dropped until setOnImageItemClick
 * supplies a listener.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.CustomBaseAdapter;
import com.lorvevia.aijia.net.bean.LvAdBean;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class LvAdAdapter extends CustomBaseAdapter{

    /**
     * Null until setOnImageItemClick is called; every click handler checks it before calling out.
     */
    OnImageItemClick imageClick;
    private Context mContext;

    public LvAdAdapter(Context context, List datas){
        super(context, datas);
        this.mContext=context;
    }

    static class ViewHolder{
        ImageView ivImage1;
        ImageView ivImage2;
        ImageView ivImage3;
        ImageView ivImage4;
        ImageView ivImage5;
        ImageView ivImage6;

        ViewHolder(View view){
            ivImage1 = view.findViewById(R.id.iv_image1);
            ivImage2 = view.findViewById(R.id.iv_image2);
            ivImage3 = view.findViewById(R.id.iv_image3);
            ivImage4 = view.findViewById(R.id.iv_image4);
            ivImage5 = view.findViewById(R.id.iv_image5);
            ivImage6 = view.findViewById(R.id.iv_image6);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_ad, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Items must be LvAdBean, and the size of its ad list decides how many slots are filled.
        LvAdBean bean = (LvAdBean) getItem(position);

        List<ActivitySurpriseEntity> entities=bean.getAdList();

        // All slots start GONE on every bind, so a recycled row that showed more ads than this one
        // doesn't keep the extras. Slots left GONE also keep any old click listener, but a GONE
        // view receives no clicks.
        holder.ivImage1.setVisibility(View.GONE);
        holder.ivImage2.setVisibility(View.GONE);
        holder.ivImage3.setVisibility(View.GONE);
        holder.ivImage4.setVisibility(View.GONE);
        holder.ivImage5.setVisibility(View.GONE);
        holder.ivImage6.setVisibility(View.GONE);
        int size=entities.size();
        List<ImageView> imageViews=new ArrayList<>();
        imageViews.add(holder.ivImage1);
        imageViews.add(holder.ivImage2);
        imageViews.add(holder.ivImage3);
        imageViews.add(holder.ivImage4);
        imageViews.add(holder.ivImage5);
        imageViews.add(holder.ivImage6);

        // Ads past the sixth match no case and are not shown.
        for (int i = 0; i < size; i++) {
            switch (i) {
                case 0:
                    holder.ivImage1.setVisibility(View.VISIBLE);
                    String url1 = CommonUtils.formatNull(entities.get(0).getImg());
                    // The link is copied into a final local so this slot's handler reports this
                    // ad's link after the loop moves on.
                    final String link1 = CommonUtils.formatNull(entities.get(0).getLink());
                    ImgLoaderUtils.displayImageDefault(url1, holder.ivImage1);
                    holder.ivImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageClick != null) {
                                // position is the row index, not the ad index; which callback
                                // fires tells the caller which slot was tapped.
                                imageClick.onClickImage1(position,link1);
                            }
                        }
                    });
                    break;
                case 1:
                    holder.ivImage2.setVisibility(View.VISIBLE);
                    // With exactly two ads, slots 3 and 4 become INVISIBLE rather than GONE, so
                    // they still take space, while slots 5 and 6 stay GONE. For example, a row
                    // with ads A and B shows A, B, two blank sized slots and nothing after.
                    if (size == 2) {
                        holder.ivImage3.setVisibility(View.INVISIBLE);
                        holder.ivImage4.setVisibility(View.INVISIBLE);
                    }
                    String url2 = CommonUtils.formatNull(entities.get(1).getImg());
                    final String link2 = CommonUtils.formatNull(entities.get(1).getLink());
                    ImgLoaderUtils.displayImageDefault(url2, holder.ivImage2);
                    holder.ivImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageClick != null) {
                                imageClick.onClickImage2(position,link2);
                            }
                        }
                    });
                    break;
                case 2:
                    holder.ivImage3.setVisibility(View.VISIBLE);
                    // With exactly three ads, only slot 4 is held as INVISIBLE space, and slots 5
                    // and 6 stay GONE.
                    if (size == 3) {
                        holder.ivImage4.setVisibility(View.INVISIBLE);
                    }
                    String url3 = CommonUtils.formatNull(entities.get(2).getImg());
                    final String link3 = CommonUtils.formatNull(entities.get(2).getLink());
                    ImgLoaderUtils.displayImageDefault(url3, holder.ivImage3);
                    holder.ivImage3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageClick != null) {
                                imageClick.onClickImage3(position,link3);
                            }
                        }
                    });
                    break;
                case 3:
                    // With four ads no slot is padded: slots 5 and 6 remain GONE from the reset
                    // above.
                    holder.ivImage4.setVisibility(View.VISIBLE);
                    String url4 = CommonUtils.formatNull(entities.get(3).getImg());
                    final String link4 = CommonUtils.formatNull(entities.get(3).getLink());
                    ImgLoaderUtils.displayImageDefault(url4, holder.ivImage4);
                    holder.ivImage4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageClick != null) {
                                imageClick.onClickImage4(position,link4);
                            }
                        }
                    });
                    break;
                case 4:
                    holder.ivImage5.setVisibility(View.VISIBLE);
                    // With exactly five ads, slot 6 is kept as INVISIBLE space beside slot 5.
                    if (size == 5) {
                        holder.ivImage6.setVisibility(View.INVISIBLE);
                    }
                    String url5 = CommonUtils.formatNull(entities.get(4).getImg());
                    final String link5 = CommonUtils.formatNull(entities.get(4).getLink());
                    ImgLoaderUtils.displayImageDefault(url5, holder.ivImage5);
                    holder.ivImage5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageClick != null) {
                                imageClick.onClickImage5(position,link5);
                            }
                        }
                    });
                    break;
                case 5:
                    // The sixth ad fills the last slot, so no padding is needed.
                    holder.ivImage6.setVisibility(View.VISIBLE);
                    String url6 = CommonUtils.formatNull(entities.get(5).getImg());
                    final String link6 = CommonUtils.formatNull(entities.get(5).getLink());
                    ImgLoaderUtils.displayImageDefault(url6, holder.ivImage6);
                    holder.ivImage6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageClick != null) {
                                imageClick.onClickImage6(position,link6);
                            }
                        }
                    });
                    break;
            }
        }
        return convertView;
    }


    /**
     * One method per slot, each given the row position and that slot's ad link.
     */
    public interface OnImageItemClick {
        void onClickImage1(int position,String link);

        void onClickImage2(int position,String link);

        void onClickImage3(int position,String link);

        void onClickImage4(int position,String link);

        void onClickImage5(int position,String link);

        void onClickImage6(int position,String link);
    }

    /**
     * Passing null turns clicks off, since each handler tests for null.
     */
    public void setOnImageItemClick(OnImageItemClick imageClick) {
        this.imageClick = imageClick;
    }
}
