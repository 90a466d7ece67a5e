/*
 * Replaces ImageView drawing with a rounded-rectangle image painted through a BitmapShader. On
 * each draw, the current drawable is rendered into a new bitmap and scaled from the top-left
 * corner by the larger of the width and height ratios, so the view is covered. The result is
 * filled into the rectangle kept from onSizeChanged, using the corner radius read from XML. Two
 * optional flags then paint square patches over the top or bottom corners, so those corners come
 * out square.
 */
package com.lorvevia.aijia.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvevia.aijia.R;

/**
 * @description 自定义ImageView
 */
public class MyImageView2 extends AppCompatImageView
{
    /**
     * 圆角的大小
     */
    public int radius=5;
    /**
     * 实现图片圆角效果
     */
    public Paint paint;
    public Matrix matrix;
    public RectF rect;
    public BitmapShader shader;
    /**
     * When true, onDraw fills radius-sized squares at both bottom corners, which squares them off
     * again.
     */
    public boolean drawBottomCorners;
    /**
     * When true, onDraw fills radius-sized squares at both top corners, which squares them off
     * again.
     */
    public  boolean drawTopCorners;
    public MyImageView2(Context context) {
        this(context, null);
    }
    /**
     * Renders the drawable to an ARGB_8888 bitmap at its intrinsic size. A drawable with no
     * intrinsic size falls back to the view's size, or to 1 px before layout, because createBitmap
     * rejects zero or negative sizes.
     */
    private Bitmap toBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        if (width <= 0) width = Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight();
        if (height <= 0) height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageView2);
        drawBottomCorners=a.getBoolean(R.styleable.MyImageView2_drawBottomCorners,false);
        drawTopCorners=a.getBoolean(R.styleable.MyImageView2_drawTopCorners,false);
        // Read as a plain integer in dp, default 5, and converted to pixels below.
        radius = a.getInt(R.styleable.MyImageView2_radius, 5);
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();

        // Example: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, which truncates to 14 px.
        radius = dp2px(radius);

    }
    /**
     * Uses the system display density rather than this view's resources. Adding 0.5 before the int
     * cast rounds positive values to the nearest pixel.
     */
    public int dp2px( float dpVal) {
        return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int getRadius() {
        return radius;
    }

    public MyImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MyImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context,attrs);

    }
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A new bitmap and shader are built on every draw, so a changed drawable shows on the next
        // invalidate.
        Bitmap bitmap = toBitmap(drawable);
        // 关键点1 和 2 填充圆角矩形
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        // Example: a 100x50 bitmap in a 300x300 view gives max(3, 6) = 6, so the image becomes
        // 600x300. With no translation, the part right of x = 300 is cut off, so cropping only
        // ever removes the right or bottom.
        if (getWidth() != bitmap.getWidth() || getHeight() != bitmap.getHeight()) {
            // 缩放比例，用最大的比因为有屏幕适配，一边充满，一边截取
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix); // 给 shader 指定一个缩放比例
        paint.setShader(shader);

	    // 关键点3 绘制圆角矩形
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The patches are radius wide and tall and are measured against the canvas size. They use
        // the same shader, so they show the image's own pixels.
        if(drawBottomCorners){
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
            // 右边的圆角
            canvas.drawRect(canvas.getWidth()- radius,
                    canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }
        if(drawTopCorners){
            // 左边的圆角
            canvas.drawRect(0, 0, radius, radius, paint);
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

    }

    // 在 xml 和 代码 都有可能去改变我们大小
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // onDraw reads the rect built here, so it is rebuilt on every size change.
        super.onSizeChanged(w, h, oldw, oldh);
	    // 矩形
        rect = new RectF(0, 0, w, h);
    }



}
