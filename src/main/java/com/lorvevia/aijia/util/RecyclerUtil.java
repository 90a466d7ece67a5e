/*
 * Shared setup for LuRecyclerView lists: one call sets the pull-to-refresh spinner colour and
 * fixed size, the other gives the list a vertical linear layout.
 */
package com.lorvevia.aijia.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.lorvevia.aijia.R;

/**
 * 列表（LuRecyclerView + SwipeRefreshLayout）的统一设置
 */
public class RecyclerUtil {

    /**
     * 下拉刷新圈的颜色；列表大小不随内容变化
     */
    public static void setSwipeLuRecyclerViewProperty(LuRecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Fixed size lets RecyclerView skip re-measuring itself when items change; that only holds
        // if the list's own bounds do not depend on its content.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 竖直线性列表
     */
    public static void setLuRecyclerViewDisplay(Context context, LuRecyclerViewAdapter adapter, LuRecyclerView recyclerView) {
        // LinearLayoutManager's default orientation is vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
}
