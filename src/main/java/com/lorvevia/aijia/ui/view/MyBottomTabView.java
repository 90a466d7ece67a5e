/*
 * Builds a five-tab horizontal bottom bar and tracks which tab is highlighted. Construction
 * inflates one row layout per title, with the middle tab (index 2) from its own layout, gives each
 * tab equal weight, and then highlights tab 0. A tap only reports its index through
 * tabSelectCallback. The highlight moves only when setSelect is called, so a tap changes the look
 * only if the callback's handler calls setSelect. setSelect walks the tab list built at
 * construction, swapping the icon, text colour and bold, and bouncing the selected icon.
 */
package com.lorvevia.aijia.ui.view;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvevia.aijia.callback.ResultCallback;

import com.lorvevia.aijia.R;

import java.util.ArrayList;
import java.util.List;

public class MyBottomTabView extends LinearLayout {
    public Context context;

    /**
     * Icons by tab position. Indices must line up with titles and selectedIcons, since setSelect
     * reads all three by the same index. Index 2 holds the same drawable in both arrays, so the
     * middle tab's icon does not change when it is selected.
     */
    public int[]normalIcons=new int[]{R.drawable.nav_home_default,
            R.drawable.nav_hot_default,//热门
            R.drawable.nav_add_default,
            R.drawable.nav_find_default,
            R.drawable.nav_my_default};

    public int[]selectedIcons=new int[]{R.drawable.nav_home_select,
            R.drawable.nav_hot_select,//热门
            R.drawable.nav_add_default,
            R.drawable.nav_find_select,
            R.drawable.nav_my_select};

    public String[]titles=new String[]{"首页", "热门", "发布", "发现", "我的"};
    /**
     * Field initializers run after the LinearLayout constructor has stored the context, so
     * getContext() works here. They also finish before initViews runs in the constructor body.
     */
    public int selectedColor = ContextCompat.getColor(getContext(), R.color.bn_tv_selected);
    public int unselectedColor = ContextCompat.getColor(getContext(), R.color.bn_tv_unselected);

    /**
     * Filled in title order by initViews. A tab's position in this list is the index passed to
     * setSelect and to the callback.
     */
    public List<RelativeLayout> tabViews=new ArrayList<>();

    /**
     * Written by setSelect without a range check. An index outside 0..4 matches no tab, so every
     * tab is drawn unselected.
     */
    public int selectedIndex=0;

    /**
     * Receives the tapped tab's index. While it is null, taps do nothing.
     */
    public ResultCallback tabSelectCallback;

    public MyBottomTabView(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    public MyBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public MyBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    private void initViews(){
        setBackgroundResource(R.drawable.home_footer_bg);
        setOrientation(HORIZONTAL);
        // titles.length sets the tab count, so adding a title needs matching entries in both icon
        // arrays.
        for(int i=0;i<titles.length;i++){
            // The middle tab uses a separate item layout, but that layout must still contain
            // tv_name and iv_img, because setSelect looks up both in every tab.
            if(i==2){
                RelativeLayout tabLayout  =(RelativeLayout)
                        View.inflate(context,R.layout.view_mybottomtabview_specia_item,null);
                TextView tv=(TextView)tabLayout.findViewById(R.id.tv_name);
                ImageView imageView=tabLayout.findViewById(R.id.iv_img);
                tv.setText(titles[i]);
                // Zero width with weight 1 splits the bar's width equally among the tabs.
                LayoutParams layoutParams=new LayoutParams(0,LayoutParams.MATCH_PARENT);
                layoutParams.weight=1;
                tabLayout.setLayoutParams(layoutParams);
                // Copied into a final local so each anonymous listener captures its own tab's
                // index.
                final int index = i;
                tabLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tabSelectCallback!=null){
                            tabSelectCallback.onResult(index);
                        }
                    }
                });
                tabViews.add(tabLayout);
                addView(tabLayout);
            }else{
                RelativeLayout tabLayout  =(RelativeLayout) View.inflate(context,R.layout.view_mybottomtabview_item,null);
                TextView tv=(TextView)tabLayout.findViewById(R.id.tv_name);
                ImageView imageView=tabLayout.findViewById(R.id.iv_img);
                tv.setText(titles[i]);
                LayoutParams layoutParams=new LayoutParams(0,LayoutParams.MATCH_PARENT);
                layoutParams.weight=1;
                tabLayout.setLayoutParams(layoutParams);
                final int index = i;
                tabLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tabSelectCallback!=null){
                            tabSelectCallback.onResult(index);
                        }
                    }
                });
                tabViews.add(tabLayout);
                addView(tabLayout);
            }
        }
        // Starts with the first tab highlighted, which also plays its bounce once during
        // construction.
        setSelect(0);
    }

    /**
     * 弹跳效果
     */
    private void playBounceAnimation(ImageView imageView) {
        // Scale runs 1.0, 0.9, 1.0, 0.9, 1.0 on both axes. Over the 500 ms set below, the dips
        // land at 125 ms and 375 ms, giving two quick squeezes.
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 1.0f);
        //第二个关键帧的“fraction”属性为0.25，意味着动画会运动到总时间的25%处。
        //该帧的缩放属性为0.9f
        Keyframe keyframe2 = Keyframe.ofFloat(0.25f, 0.9f);
        Keyframe keyframe3 = Keyframe.ofFloat(0.5f, 1.0f);
        Keyframe keyframe4 = Keyframe.ofFloat(0.75f, 0.9f);
        Keyframe keyframe5 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofKeyframe("scaleX", keyframe1, keyframe2,
                keyframe3, keyframe4, keyframe5);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofKeyframe("scaleY", keyframe1, keyframe2,
                keyframe3, keyframe4, keyframe5);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView, propertyValuesHolderX,

                propertyValuesHolderY);
        animator.setDuration(500);
        animator.start();
    }

    public void setOnTabSelectCallBack(ResultCallback cb){
        this.tabSelectCallback=cb;
    }

    /**
     * Restyles every tab. The matching index gets its selected icon, selected colour, fake bold
     * and a bounce, and every other tab gets its normal icon and colour. Calling it again with the
     * same index replays the bounce.
     */
    public void setSelect(int index){
        this.selectedIndex=index;
        for(int i=0;i<tabViews.size();i++){
            RelativeLayout tabLayout=tabViews.get(i);
            ImageView imageView=tabLayout.findViewById(R.id.iv_img);
            TextView tv=(TextView)tabLayout.findViewById(R.id.tv_name);
            if(this.selectedIndex==i){
                imageView.setImageResource(selectedIcons[i]);
                tv.setTextColor(selectedColor);
                tv.getPaint().setFakeBoldText(true);
                playBounceAnimation(imageView);
            }else{
                imageView.setImageResource(normalIcons[i]);
                tv.setTextColor(unselectedColor);
                tv.getPaint().setFakeBoldText(false);
            }
        }
    }
}
