/*
 * Draws a vertical level ladder: a column of evenly spaced circles joined by a line, each with a
 * title and an optional subtitle to its right. The lowest selectedLevel circles and a line segment
 * are drawn in the active colour. setLevels supplies the 1-based selected level and the text
 * lists, then requests a layout pass and a redraw. onDraw draws nothing until titles are set.
 * Positions count bottom-up, so list index 0 sits at the bottom, and the constructor derives the
 * vertical padding from the selected text size.
 */
package com.lorvevia.aijia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lorvevia.aijia.util.DensityUtil;

import com.lorvevia.aijia.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressLevelView extends View {
    public final Paint paint;
    /**
     * Half of one line of selectedTextSize text plus 50 dp, fixed in the constructor. It is kept
     * clear above and below the circle column.
     */
    public final float verticalPadding;
    public int itemCount;
    /**
     * 1-based, where level 1 is the bottom circle. Values below 1 make onDraw draw nothing.
     */
    public int selectedLevel;
    public List<String>titles;
    public List<String>subtitles;
    /**
     * These four defaults are in dp or sp. The three-argument constructor converts them, so after
     * construction they hold pixels.
     */
    public float circleRadius=7;
    public float textOffsetX=33;
    public float selectedTextSize=16;
    public float textSize=12;
    public float strokeWidth;
    public final int activeColor;
    public final int inactiveColor;
    public final int selectedTextColor;
    public final int textColor;

    public Context context;

    /**
     * Both shorter constructors chain to the three-argument one, which reads the attributes and
     * sets every final field.
     */
    public ProgressLevelView(Context context) {
        this(context, null);
        this.context=context;
    }

    public ProgressLevelView(Context context,
                             AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    /**
     * titles must be non-null, and subtitles needs at least as many entries as titles, because
     * onDraw reads subtitles by title index. itemCount follows titles.size(). The lists are stored
     * by reference, so later edits to them show on the next draw.
     */
    public void setLevels(int selectedLevel, List<String>titles,
                          List<String> subtitles){
        this.selectedLevel=selectedLevel;
        this.titles=titles;
        this.subtitles=subtitles;
        this.itemCount=titles.size();
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        List<Integer>textWidthList=new ArrayList<>();
        for(int i=0;i<this.titles.size();i++){
            if(i+1==this.selectedLevel){
                textPaint.setTextSize(selectedTextSize);
            }else{
                textPaint.setTextSize(textSize);
            }
            float width = textPaint.measureText(titles.get(i));
            textWidthList.add((int)( textOffsetX +circleRadius*2+width));
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(titles==null)return;
        // Keeps the itemCount-1 divisor in the spacing formula at 1 or more.
        if(selectedLevel<1||itemCount<2)return;
        strokeWidth= DensityUtil.dp2px(context,1);
        float totalHeight=getHeight()-verticalPadding*2;
        // The gap that lets n circles of diameter 2r fill the padded height. Example: 200 px after
        // padding, r = 10 and 3 items give (200 - 60) / 2 = 70, so the centres sit 10, 100 and 190
        // px below the top padding.
        float spaceH=(totalHeight-circleRadius*2*itemCount)*1.0f/(itemCount-1);//间隔距离
        paint.setColor(inactiveColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        // The inactive track runs from the top padding down to the height minus twice the padding.
        canvas.drawLine(circleRadius, verticalPadding,
                circleRadius,getHeight()- verticalPadding*2, paint);

        paint.setColor(activeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        // The active segment starts one radius below the centre of the selectedLevel-th circle
        // from the bottom, at that circle's lower edge. It runs down to the height minus twice the
        // padding plus 25 dp.
        canvas.drawLine(circleRadius, getHeight()-verticalPadding-
                (circleRadius*2*(selectedLevel-1)+(selectedLevel-1)*spaceH),
                circleRadius,getHeight()-verticalPadding*2+ DensityUtil.dp2px(context,25), paint);

        // Draws every circle inactive, from top to bottom. The column is symmetric, so top-down
        // position i equals bottom-up position itemCount-1-i, and the active pass below lands
        // exactly on these circles.
        for(int i=0;i<itemCount;i++){
            float centerY=(2*i+1)*circleRadius+i*spaceH+verticalPadding;
            // save/restore brackets the -40 degree rotation about the circle centre, so the
            // rotations do not add up across iterations.
            canvas.save();
            canvas.rotate(-40,circleRadius,centerY);
            paint.setColor(inactiveColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(circleRadius,centerY,circleRadius,paint);
            Path path=new Path();
            // An L of two white strokes, 0.7r down and then 1.0r right, which the rotation turns
            // into a tick over the circle.
            path.moveTo(circleRadius*0.7f,centerY-0.5f*circleRadius);
            path.lineTo(circleRadius*0.7f,centerY+0.2f*circleRadius);
            path.lineTo(circleRadius*1.7f,centerY+0.2f*circleRadius);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path,paint);
            canvas.restore();
        }
        // Repaints the lowest selectedLevel circles in the active colour, counting up from the
        // bottom with the same formula the labels use.
        for(int i=0;i<selectedLevel;i++){
            float centerY=getHeight()-verticalPadding*2-((2*i+1)*circleRadius+i*spaceH)+verticalPadding;
            canvas.save();
            canvas.rotate(-40,circleRadius,centerY);
            paint.setColor(activeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(circleRadius,centerY,circleRadius,paint);
            Path path=new Path();
            path.moveTo(circleRadius*0.7f,centerY-0.5f*circleRadius);
            path.lineTo(circleRadius*0.7f,centerY+0.2f*circleRadius);
            path.lineTo(circleRadius*1.7f,centerY+0.2f*circleRadius);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path,paint);
            canvas.restore();
        }

        for(int i=0;i<itemCount;i++){
            float centerY=getHeight()-verticalPadding*2-((2*i+1)*circleRadius+i*spaceH)+verticalPadding;
            float baseline;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            // The title at list index selectedLevel-1 gets the selected colour and size.
            if(i==selectedLevel-1){
                paint.setColor(selectedTextColor);
                paint.setTextSize(selectedTextSize);
            }
            Paint.FontMetrics fontMetrics=paint.getFontMetrics();
            // Centres the text box on the circle. The circle's top is centerY - r, half the spare
            // height is added, and subtracting fontMetrics.top, which is negative, moves from the
            // box top down to the baseline.
            baseline=(circleRadius*2-(fontMetrics.bottom-fontMetrics.top))* 1.0f/2-fontMetrics.top+centerY-circleRadius;
            canvas.drawText(titles.get(i), textOffsetX +circleRadius*2, baseline, paint);
            paint.setStyle(Paint.Style.FILL);
            // Subtitles use a fixed colour resource and 12 sp and sit 25 dp below the title
            // baseline. Null or empty entries are skipped.
            paint.setColor(context.getResources().getColor(R.color.color_798a90,null));
            paint.setTextSize(DensityUtil.sp2px(context,12));
            if(!TextUtils.isEmpty(subtitles.get(i))){
               canvas.drawText(subtitles.get(i), textOffsetX +circleRadius*2, baseline+DensityUtil.dp2px(context,25), paint);
            }

        }
    }

    /**
     * Uses View's default measuring, so the height comes from the layout, and the spacing in
     * onDraw adapts to it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ProgressLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Resolved through the theme, so style defaults apply. Each missing attribute falls back
        // to the values given below.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressLevelView, defStyleAttr, 0);
        activeColor = typedArray.getColor(R.styleable.ProgressLevelView_activeColor, Color.RED);
        inactiveColor = typedArray.getColor(R.styleable.ProgressLevelView_inactiveColor, Color.GRAY);
        selectedTextColor=typedArray.getColor(R.styleable.ProgressLevelView_selectedTextColor, Color.RED);
        textColor=typedArray.getColor(R.styleable.ProgressLevelView_textColor, Color.DKGRAY);

        // The fallback is the field's initial 16 sp converted to pixels and truncated to int. For
        // example, at a scaled density of 2 it gives 32 px.
        selectedTextSize = typedArray.getDimension(
                R.styleable.ProgressLevelView_selectedTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        selectedTextSize, getResources().getDisplayMetrics()));
        textSize = typedArray.getDimension(R.styleable.ProgressLevelView_textSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        textSize, getResources().getDisplayMetrics()));
        // The fallback is 7 dp. At density 2.75 that is 19.25, which the cast truncates to 19 px.
        circleRadius= typedArray.getDimension(R.styleable.ProgressLevelView_circleRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        circleRadius, getResources().getDisplayMetrics()));
        textOffsetX= typedArray.getDimension(R.styleable.ProgressLevelView_textOffsetX,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        textOffsetX, getResources().getDisplayMetrics()));

        typedArray.recycle();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        // A plain Paint at the selected text size measures one line of text. verticalPadding is
        // half of that line height plus 50 dp.
        Paint textPaint = new Paint();
        textPaint.setTextSize(selectedTextSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float totalTextHeight=(fontMetrics.bottom+(float) DensityUtil.dp2px(this.context,50))
                -fontMetrics.top;
        verticalPadding=totalTextHeight/2;
    }

}
