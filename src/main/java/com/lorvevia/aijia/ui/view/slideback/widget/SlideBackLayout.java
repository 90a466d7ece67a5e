/*
 * Lets the user drag its content child to the right with ViewDragHelper, and closes the activity
 * when the drag is released far enough. Depending on the config, a drag starts anywhere or only
 * from the left edge, and never when locked. While the child is offset, drawChild paints the
 * previous activity's window into the exposed strip, plus an optional shadow along the child's
 * left edge. After release, the child settles either fully off screen, after which the listener
 * and finish run, or back at 0.
 */
package com.lorvevia.aijia.ui.view.slideback.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.lorvevia.aijia.ui.view.slideback.SlideBackConfig;

/**
 * 侧滑返回的容器：向右拖动页面内容，松手时滑过设定比例就关闭页面，否则弹回；
 * 拖动时内容左边露出上一个页面
 */
public class SlideBackLayout extends FrameLayout {

    public interface OnSlideFinishListener {
        void onSlideFinish();
    }

    private final Activity activity;
    private Activity previousActivity;
    private final SlideBackConfig config;
    private final OnSlideFinishListener listener;
    private final ViewDragHelper dragHelper;
    private final Paint shadowPaint = new Paint();
    /**
     * 8 dp in pixels; for example, density 3.0 gives 24 px.
     */
    private final int shadowWidth;
    /**
     * The gesture's start point, set on ACTION_DOWN and read by tryCaptureView to look for a
     * scrollable view under the finger.
     */
    private float downX;
    private float downY;
    /**
     * Set on release and read when the drag turns idle, so the activity finishes only after the
     * settle animation has ended.
     */
    private boolean finishing;

    public SlideBackLayout(Activity activity, Activity previousActivity, SlideBackConfig config,
                           OnSlideFinishListener listener) {
        super(activity);
        this.activity = activity;
        this.previousActivity = previousActivity;
        this.config = config;
        this.listener = listener;
        // Alpha 60 of 255 gives a faint black.
        shadowPaint.setColor(Color.argb(60, 0, 0, 0));
        shadowWidth = (int) (8 * getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Direct capture is used only when edge-only mode is off. It is refused when a
                // view under the start point can scroll left, so horizontal scrollers keep their
                // own right swipes. downX is moved into the child's coordinates by subtracting the
                // child's left.
                return !config.locked && !config.touchFromEdge && !canScrollLeft(child, downX - child.getLeft(), downY);
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // In edge-only mode, capture happens here instead, on a drag from the left edge,
                // and always takes child 0.
                if (!config.locked && config.touchFromEdge && getChildCount() > 0) {
                    dragHelper.captureChildView(getChildAt(0), pointerId);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets ViewDragHelper treat horizontal moves as drags.
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left between 0 and width times maxOffset. With width 1080 and maxOffset
                // 0.8, a request for 900 becomes 864 and one for -20 becomes 0.
                return Math.max(0, Math.min(left, (int) (getWidth() * config.maxOffset)));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Redraws on every move so the exposed strip and the shadow follow the child.
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Velocity is ignored; only the position decides. With width 1080 and threshold
                // 0.3, a release at left 400 exceeds 324, so the child settles to 1080 and the
                // page closes. A release at 300 settles back to 0.
                finishing = releasedChild.getLeft() > getWidth() * config.slideThreshold;
                dragHelper.settleCapturedViewAt(finishing ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Runs once the settle has ended. overridePendingTransition(0, 0) drops the window
                // animation, because the content has already slid off.
                if (state == ViewDragHelper.STATE_IDLE && finishing) {
                    if (listener != null) {
                        listener.onSlideFinish();
                    }
                    SlideBackLayout.this.activity.finish();
                    SlideBackLayout.this.activity.overridePendingTransition(0, 0);
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 按返回键关闭页面时调用：停下正在进行的侧滑，内容回到原位
     */
    public void handleBackPressed() {
        // abort stops any settle. Clearing finishing keeps a later idle state from finishing the
        // activity again.
        dragHelper.abort();
        finishing = false;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Offsetting by minus the current left puts the child back at 0.
            content.offsetLeftAndRight(-content.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stored before the helper sees the event, so tryCaptureView reads the start of the
        // current gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle and schedules the next frame until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int left = child.getLeft();
        if (left > 0) {
            // A previous activity that is finishing or destroyed is dropped for good, so
            // afterwards only the shadow is drawn.
            if (previousActivity != null && (previousActivity.isFinishing() || previousActivity.isDestroyed())) {
                previousActivity = null;
            }
            if (previousActivity != null) {
                canvas.save();
                // Clipping to the strip left of the child keeps the previous window from being
                // painted under the child.
                canvas.clipRect(0, 0, left, getHeight());
                previousActivity.getWindow().getDecorView().draw(canvas);
                canvas.restore();
            }
            if (config.shadowEnabled) {
                // The shadow is shadowWidth wide and sits just left of the child's edge.
                canvas.drawRect(left - shadowWidth, 0, left, getHeight(), shadowPaint);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * (x, y) 处（相对 view）是否有能向左滚动的 View，有则让它自己处理右滑
     */
    private static boolean canScrollLeft(View view, float x, float y) {
        // Direction -1 asks whether the view can still scroll toward its start, which a rightward
        // swipe would do.
        if (view.canScrollHorizontally(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked from last to first, so the top-drawn child comes first. The
            // point is moved into each child's coordinates by adding the parent's scroll and
            // subtracting the child's position. Only visible children that contain the point are
            // searched.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight() && canScrollLeft(child, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
