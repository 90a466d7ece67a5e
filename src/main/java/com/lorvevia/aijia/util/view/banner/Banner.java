/*
 * Shows the set images as the pages of a ViewPager, each loaded through the GlideImageLoader, with
 * an optional row of dots along the bottom that follows the selected page. The setters only store
 * values and return this for chaining; start() builds the adapter and dots from them and posts
 * autoPlay. autoPlay moves one page on every 3 seconds, wrapping to the first, and posts itself
 * again until stopAutoPlay is called or the view leaves the window. setImageLoader has to come
 * before start, since every page loads through it.
 */
package com.lorvevia.aijia.util.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvevia.aijia.util.GlideImageLoader;
import com.lorvevia.aijia.util.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 逐张显示图片，每 3 秒自动翻到下一张（末张后回到首张）。
 * 样式 1 在底部显示圆点指示器，0 不显示。
 */
public class Banner extends FrameLayout {

    public static final int CIRCLE_INDICATOR = 1;
    private static final long DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Holds the images as any objects; each is passed as it is to the image loader.
     */
    private final List<Object> images = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private int bannerStyle = CIRCLE_INDICATOR;
    private OnBannerListener listener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // startAutoPlay posts this only with two or more images; from the last of 3 pages,
            // index 2, it goes to (2 + 1) % 3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        int padding = dp(8);
        indicator.setPadding(0, padding, 0, padding);
        // Added after the pager, so the dots are drawn over the pictures, along the bottom.
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the lit dot on the page shown, whether it was swiped or auto-advanced.
                selectDot(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        // The new list is shown by the adapter that the next start() creates.
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按已设置的图片建好页面和指示器，开始自动播放
     */
    public Banner start() {
        // Cancels any pending advance first, so calling start() again does not run two timers.
        stopAutoPlay();
        viewPager.setAdapter(new ImageAdapter());
        indicator.removeAllViews();
        // Dots are made only for style 1 with more than one image; otherwise the indicator stays
        // empty and selectDot changes nothing.
        if (bannerStyle == CIRCLE_INDICATOR && images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicator.addView(dot, params);
            }
        }
        // Lights dot 0 to match the first page of the new adapter.
        selectDot(0);
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Removing before posting leaves at most one autoPlay pending.
        removeCallbacks(autoPlay);
        if (images.size() > 1) {
            postDelayed(autoPlay, DELAY);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting loop for a banner that is no longer in a window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A new oval per dot each time: white for the selected page, translucent white for the
            // rest.
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        // Rounds dp to the nearest pixel: dp(3) at density 1.5 is (int) (4.5 + 0.5) = 5, and dp(6)
        // at density 2 is (int) 12.5 = 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the live images list, so the count follows whatever setImages last stored.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // imageLoader must already be set when the pager asks for a page.
            imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the page's index into images; a click with no listener set
                        // does nothing.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView made in instantiateItem, so it is removed from the pager
            // directly.
            container.removeView((View) object);
        }
    }
}
