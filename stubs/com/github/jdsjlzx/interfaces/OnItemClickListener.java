// Stand-in for jdsjlzx LRecyclerView (a RecyclerView with load-more, not served). Only the members the app calls.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * 条目点击；position 是内层适配器中的位置（不含头部）
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
