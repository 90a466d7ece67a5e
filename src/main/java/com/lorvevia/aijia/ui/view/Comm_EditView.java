/*
 * Wraps one EditText inflated from view_comm_edit, so layouts can set its hint and inputType, code
 * can read and set its text, and a callback can run after each change. The constructor copies the
 * two attributes to the inner field. It also installs a watcher that forwards the new text to the
 * callback set by setInputCallBack.
 */
package com.lorvevia.aijia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 单行输入框；布局里的 android:hint、android:inputType 交给里面的 EditText
 */
public class Comm_EditView extends LinearLayout {

    private final EditText input;
    private ResultCallback inputCallBack;

    public Comm_EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_comm_edit, this, true);
        input = findViewById(R.id.view_input);
        // Values come back in the order of the attribute array, so index 0 is the hint and index 1
        // the inputType. With no inputType given, the field is plain text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        input.setHint(a.getText(0));
        input.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        // Recycled once both values have been read.
        a.recycle();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no callback set, changes are ignored. The watcher also fires when setText
                // changes the text from code.
                if (inputCallBack != null) {
                    inputCallBack.onResult(s.toString());
                }
            }
        });
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
        // Moves the cursor to the end of the new text.
        input.setSelection(input.length());
    }

    /**
     * 输入的文字每次变化后回调（结果为当前文字）
     */
    public void setInputCallBack(ResultCallback callBack) {
        inputCallBack = callBack;
    }
}
