// Stand-in for trojx DancingNumberView (a number text that counts up when shown, not served). The
// app only lays it out and finds it, so it is a TextView that shows its text as it is; the counting
// animation is left out.
package me.trojx.dancingnumber;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示数字的文本视图
 */
public class DancingNumberView extends AppCompatTextView {

    public DancingNumberView(Context context) {
        this(context, null);
    }

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
