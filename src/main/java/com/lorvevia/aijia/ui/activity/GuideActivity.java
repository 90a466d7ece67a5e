/*
 * Shows a swipeable row of full-screen guide images; tapping the last one opens MainActivity with
 * a custom transition and closes the guide. The adapter builds one ImageView per entry of
 * guideImages, and onDestroy recycles the bitmaps of the views held in pageViews before the
 * activity goes.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lorvevia.aijia.util.BitmapUtil;

import com.lorvevia.aijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作指南
 */
public class GuideActivity extends BaseActivity {
    public ViewPager viewPager;
    public GuidePagerAdapter pagerAdapter;

    /**
     * Display order follows this array, not the resource names; its length sets the page count,
     * and the last index gets the exit tap.
     */
    public int[] guideImages = {
            R.drawable.guide_bg02,
            R.drawable.guide_bg01,
            R.drawable.guide_bg03,
    };
    public List<View> pageViews = new ArrayList<View>();

    @Override
    public boolean isSlideBackEnabled() {
        return false;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        viewPager = findViewById(R.id.guide_pager);
        // With three images and a limit of three, every page stays alive once created, so
        // destroyItem is not reached during normal swiping.
        viewPager.setOffscreenPageLimit(guideImages.length);
        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onDestroy() {
        // Bitmaps are released before super.onDestroy runs.
        recycleImages();
        super.onDestroy();
    }

    private void recycleImages() {
        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                ImageView imageView = (ImageView) pageViews.get(i);
                // Each stored view's background must be a BitmapDrawable; its callback is detached
                // before the bitmap is recycled.
                BitmapDrawable baseBitmapDrawable = (BitmapDrawable) imageView.getBackground();
                imageView.setImageResource(0);
                baseBitmapDrawable.setCallback(null);
                baseBitmapDrawable.getBitmap().recycle();
            }
        }
        // Nulling the list makes a second call a no-op through the null check above.
        pageViews = null;
    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null array yields zero pages.
            return guideImages == null ? 0 : guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            // Each page decodes its bitmap when instantiated and stretches it with FIT_XY to fill
            // the page.
            Bitmap bitmap = BitmapUtil.readBitmap(context, guideImages[position]);
            image.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only the final page, index 2 with three images, gets a click listener.
            if (position == guideImages.length - 1) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                        overridePendingTransition(R.anim.main_activity_in, R.anim.splash_out);
                        finish();
                    }
                });
            }
            container.addView(image);
            return image;
        }

    }

}
