/*
 * Binds one banner-pager page to a five-column grid of categories. Each bindData call builds a new
 * GridLayoutManager and a new anonymous BaseRecyclerAdapter over that page's list. The adapter's
 * callback turns a tap into an intent for ServiceClassificationActivity carrying the category's id
 * as classId.
 */
package com.lorvevia.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseViewHolder;
import com.lorvevia.aijia.bean.ClassficationInfo;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.ui.activity.ServiceClassificationActivity;
import com.lorvevia.aijia.util.ImageLoader;

import java.util.List;

/**
 * 首页分类菜单的一页（BannerViewPager 的页面）：每行五个分类图标；
 * 点一个分类打开服务分类页并选中它（“更多”没有 id，不选中）
 */
public class MenuPageHolder extends com.zhpan.bannerview.BaseViewHolder<List<ClassficationInfo>> {

    @Override
    public int getLayoutId() {
        return R.layout.item_ui_menu_page;
    }

    @Override
    public void bindData(List<ClassficationInfo> data, int position, int pageSize) {
        final Context context = itemView.getContext();
        RecyclerView menuList = findView(R.id.rv_menu);
        // With five columns, a page of ten categories fills two rows and seven categories give a
        // full row plus two cells.
        menuList.setLayoutManager(new GridLayoutManager(context, 5));
        // The base class passes the tapped ClassficationInfo to onResult as an Object, hence the
        // cast inside.
        BaseRecyclerAdapter<ClassficationInfo> adapter = new BaseRecyclerAdapter<ClassficationInfo>(context, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                Intent intent = new Intent(context, ServiceClassificationActivity.class);
                intent.putExtra("classId", ((ClassficationInfo) result).id);
                context.startActivity(intent);
            }
        }) {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_ui_menu;
            }

            @Override
            protected void bind(BaseViewHolder holder, ClassficationInfo item, int position) {
                ImageLoader.load(context, item.iconUrl, (ImageView) holder.getView(R.id.iv_icon), -1);
                ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
            }
        };
        // The page's list is handed over as it is, not copied, and the grid shows one cell per
        // entry.
        adapter.setData(data);
        menuList.setAdapter(adapter);
    }
}
