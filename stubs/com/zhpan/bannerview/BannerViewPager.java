// Stand-in for zhpan BannerViewPager (a paged banner view, not served). Only the members the app
// calls. A FrameLayout holding a ViewPager2, whose pages come from the HolderCreator, and a plain
// page indicator drawn at the bottom. With auto-play on it turns the page every 3 seconds; with
// loop on it goes back to the first page after the last.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 可翻页的轮播视图：设置后以 create(list) 显示，每项一页
 */
public class BannerViewPager<T> extends FrameLayout {

    /** 指示器样式 */
    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_DASH = 2;
    public static final int STYLE_ROUND_RECT = 4;

    /** 指示器位置 */
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_START = 2;
    public static final int GRAVITY_END = 4;

    private static final long INTERVAL = 3000L;

    /**
     * 页面点击
     */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 viewPager;
    private final IndicatorView indicatorView;
    private final List<T> data = new ArrayList<>();
    private HolderCreator<? extends BaseViewHolder<T>> holderCreator;
    private OnPageClickListener onPageClickListener;
    private boolean autoPlay = true;
    private boolean canLoop = true;

    /**
     * Auto-play goes on while the user touches or drags the pager in this stub, whereas the
     * library stops its loop on touch down and starts it again on release.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (next >= data.size()) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            // With loop on, this stub jumps from the last page back to page 0 without animation.
            // The library instead scrolls on seamlessly over a very large item count, so a swipe
            // can also go from the first page back to the last, which this stub does not allow.
            viewPager.setCurrentItem(next, next != 0);
            postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new IndicatorView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        addView(indicatorView, params);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrent(position);
            }
        });
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /**
     * @param limit 两侧预先建好的页数；小于 1 时用 ViewPager2 的默认
     */
    public BannerViewPager<T> setOffScreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit < 1 ? ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT : limit);
        return this;
    }

    /**
     * @param visibility View.VISIBLE / INVISIBLE / GONE
     */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorView.setVisibility(visibility);
        return this;
    }

    /**
     * @param gravity GRAVITY_CENTER / GRAVITY_START / GRAVITY_END
     */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
        if (gravity == GRAVITY_START) {
            params.gravity = Gravity.BOTTOM | Gravity.START;
        } else if (gravity == GRAVITY_END) {
            params.gravity = Gravity.BOTTOM | Gravity.END;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        indicatorView.setLayoutParams(params);
        return this;
    }

    /**
     * @param style STYLE_CIRCLE / STYLE_DASH / STYLE_ROUND_RECT
     */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        indicatorView.style = style;
        indicatorView.requestLayout();
        return this;
    }

    /**
     * 指示器滑动效果：替身中选中的滑块总是直接跳到当前页
     */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorView.normalColor = normalColor;
        indicatorView.checkedColor = checkedColor;
        indicatorView.invalidate();
        return this;
    }

    /**
     * @param normalWidth  未选中滑块的宽（圆形时为直径），px
     * @param checkedWidth 选中滑块的宽，px
     */
    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicatorView.normalWidth = normalWidth;
        indicatorView.checkedWidth = checkedWidth;
        indicatorView.requestLayout();
        return this;
    }

    /**
     * @param height 条形滑块的高，px
     */
    public BannerViewPager<T> setIndicatorHeight(int height) {
        indicatorView.sliderHeight = height;
        indicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T> setHolderCreator(HolderCreator<? extends BaseViewHolder<T>> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        return this;
    }

    /**
     * 用 list 的每一项建一页并显示第一页
     */
    public void create(List<T> list) {
        data.clear();
        data.addAll(list);
        viewPager.setAdapter(new PageAdapter());
        indicatorView.pageSize = data.size();
        indicatorView.setCurrent(0);
        indicatorView.requestLayout();
        startLoop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void startLoop() {
        removeCallbacks(turnPage);
        if (autoPlay && data.size() > 1) {
            postDelayed(turnPage, INTERVAL);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static class PageHolder extends RecyclerView.ViewHolder {

        final BaseViewHolder holder;

        PageHolder(BaseViewHolder holder) {
            super(holder.itemView);
            this.holder = holder;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder<T> holder = holderCreator.createViewHolder();
            View itemView = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
            // ViewPager2 的页面必须铺满
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.itemView = itemView;
            return new PageHolder(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull PageHolder pageHolder, final int position) {
            pageHolder.holder.bindData(data.get(position), position, data.size());
            pageHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * 页码指示器：一排滑块，选中页的用选中色；只有一页时不画
     */
    private class IndicatorView extends View {

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF rect = new RectF();
        int style = STYLE_CIRCLE;
        int normalColor = Color.LTGRAY;
        int checkedColor = Color.DKGRAY;
        int normalWidth = dp(8);
        int checkedWidth = dp(8);
        int sliderHeight = dp(4);
        int gap = dp(8);
        int pageSize;
        int current;

        IndicatorView(Context context) {
            super(context);
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        private int heightOfSlider() {
            return style == STYLE_CIRCLE ? Math.max(normalWidth, checkedWidth) : sliderHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = 0;
            if (pageSize > 0) {
                width = normalWidth * (pageSize - 1) + checkedWidth + gap * (pageSize - 1);
            }
            setMeasuredDimension(width, heightOfSlider());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (pageSize <= 1) {
                return;
            }
            float height = heightOfSlider();
            float left = 0;
            for (int i = 0; i < pageSize; i++) {
                boolean checked = i == current;
                float width = checked ? checkedWidth : normalWidth;
                paint.setColor(checked ? checkedColor : normalColor);
                if (style == STYLE_CIRCLE) {
                    canvas.drawCircle(left + width / 2, height / 2, width / 2, paint);
                } else {
                    rect.set(left, 0, left + width, height);
                    float radius = style == STYLE_ROUND_RECT ? height / 2 : 0;
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
                left += width + gap;
            }
        }
    }
}
