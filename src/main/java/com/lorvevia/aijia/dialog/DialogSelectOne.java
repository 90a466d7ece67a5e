/*
 * Title-less dialog wrapping one ListView; the caller fills it through setCarPropertyList and
 * handles clicks, including closing.
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorvevia.aijia.R;

import java.util.List;

/**
 * 单选列表；点击某项由调用方处理（包括关闭）
 */
public class DialogSelectOne extends Dialog {

    private ListView lvList;

    public DialogSelectOne(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_one);
        lvList = findViewById(R.id.lv_list);
    }

    public void setCarPropertyList(List<String> list, AdapterView.OnItemClickListener listener) {
        // Each call replaces adapter and listener; the listener's position argument indexes the
        // given list directly.
        lvList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
        lvList.setOnItemClickListener(listener);
    }
}
