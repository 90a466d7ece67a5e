/*
 * Shows one drawable through an image matrix that is first fitted and centred in the view, then
 * changed by gestures: pinch zoom between the fitted scale and four times it, one-finger drag, and
 * double-tap to refit. fitCenter runs whenever the drawable or the view size changes and records
 * the fitted scale. Every gesture edits the shared matrix and then calls keepInside, which shifts
 * the image so it is centred on any axis where it is smaller than the view and leaves no empty
 * edge on any axis where it is larger.
 */
package com.lorvevia.aijia.util.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放、拖动的大图：图片先居中适配，双指缩放（1–4 倍），单指拖动，双击还原
 */
public class MatrixImageView extends AppCompatImageView {

    /**
     * Upper zoom limit as a multiple of fitScale, not of the drawable's own size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Matrix scale that fits the whole drawable in the view; it is the lower zoom limit and is
     * reset by each fitCenter.
     */
    private float fitScale = 1f;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                // Clamps the new scale to fitScale through fitScale * MAX_SCALE. With fitScale 0.5
                // and current 1.8, a factor of 1.25 gives 2.25, which is clamped to 2.0.
                float target = Math.max(fitScale, Math.min(fitScale * MAX_SCALE, current * detector.getScaleFactor()));
                // postScale multiplies the scale, so the ratio target / current turns the clamped
                // absolute scale into a relative step around the pinch focus.
                matrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are last position minus new position, so they are negated to
                // move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitCenter();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits on every new drawable, which also drops any zoom or pan that was in effect.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted scale depends on the view size, so it is recomputed here as well.
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. While a pinch is in progress the gesture
        // detector is skipped, so a two-finger move does not also pan or count as a tap.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always claims the event so that the later moves of the gesture keep arriving.
        return true;
    }

    /**
     * 整张图居中显示在控件里
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        // Returns without touching the matrix before layout or for a drawable with no intrinsic
        // size, where no fit can be computed.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the aspect ratio, so the scale is uniform and the image is centred along
        // its shorter fit.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        fitScale = currentScale();
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only uniform scales are ever applied, so the X scale stands for the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图比控件小的方向居中，比控件大的方向不留空边
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // Centres on this axis. With a view 1080 wide, an image 800 wide at left 100 gets dx =
            // 140 - 100 = 40.
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // The image is wider than the view, so it is pulled back to close a gap at the left.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
