/*
 * Builds a half-screen popup in code with two equal-width lists and shows it under anchor. The
 * left list names each category; clicking one records it in a one-slot holder and refills the
 * right list with its subsets. Clicking a subset closes the popup and reports both picks. Before
 * showing, the given selection or else the first category is pre-checked.
 */
package com.lorvevia.aijia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvevia.aijia.bean.ChildClassficationInfo;
import com.lorvevia.aijia.bean.ClassficationInfo;
import com.lorvevia.aijia.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在 anchor 下方弹出的两级分类选择：左列一级分类，右列其二级分类；
 * 选中二级分类后回调 HashMap{"parent": ClassficationInfo, "child": ChildClassficationInfo}
 */
public class CategoryPicker {

    public static void show(Context context, View anchor, final List<ClassficationInfo> categories,
                            ClassficationInfo selected, ChildClassficationInfo selectedChild,
                            final ResultCallback callback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        ListView parentList = new ListView(context);
        final ListView childList = new ListView(context);
        layout.addView(parentList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(childList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Height is half the display height in pixels, e.g. 1920 gives 960; the last argument
        // makes the popup focusable, and with a background set, touches outside dismiss it.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);

        List<String> parentNames = new ArrayList<>();
        for (ClassficationInfo info : categories) {
            parentNames.add(info.name);
        }
        parentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parentList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, parentNames));
        childList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // One-element array so the click lambdas can swap the current category while the reference
        // stays final.
        final ClassficationInfo[] current = new ClassficationInfo[1];
        parentList.setOnItemClickListener((parent, view, position, id) -> {
            current[0] = categories.get(position);
            // Passing null clears any subset selection when the user switches category.
            showChildren(childList, current[0], null);
        });
        childList.setOnItemClickListener((parent, view, position, id) -> {
            HashMap<String, Object> result = new HashMap<>();
            result.put("parent", current[0]);
            // The child comes from current[0], so the pair always belongs to the category last
            // clicked or pre-selected.
            result.put("child", current[0].subsets.get(position));
            popup.dismiss();
            callback.onResult(result);
        });

        // indexOf compares with equals, which ClassficationInfo does not override, so selected
        // matches only if it is the same instance as a list element; -1 is clamped to 0, opening
        // the first category; callers must pass at least one category, since index 0 is read.
        int index = Math.max(categories.indexOf(selected), 0);
        current[0] = categories.get(index);
        parentList.setItemChecked(index, true);
        showChildren(childList, current[0], selectedChild);

        popup.showAsDropDown(anchor);
    }

    private static void showChildren(ListView childList, ClassficationInfo parent, ChildClassficationInfo selectedChild) {
        List<String> names = new ArrayList<>();
        for (ChildClassficationInfo child : parent.subsets) {
            names.add(child.name);
        }
        childList.setAdapter(new ArrayAdapter<>(childList.getContext(), android.R.layout.simple_list_item_activated_1, names));
        // Drops the checked row left from the previous category before the new selection is
        // applied.
        childList.clearChoices();
        // Same identity match: selectedChild marks a row only if it is one of this parent's subset
        // objects; null or any other object leaves none checked.
        int index = parent.subsets.indexOf(selectedChild);
        if (index >= 0) {
            childList.setItemChecked(index, true);
        }
    }
}
