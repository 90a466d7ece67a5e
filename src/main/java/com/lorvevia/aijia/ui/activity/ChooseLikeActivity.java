/*
 * Lets the user pick likes from a three-column grid. loadLikes builds 20 entries locally, with ids
 * "0" to "19" and names 喜好0 to 喜好19, and passes them to showLikes. showLikes switches the status
 * view to EMPTY or CONTENT and hands the list to the adapter. Whenever the adapter reports its
 * list, the callback rebuilds selectedLikes from the items whose selected flag is set. Retry on
 * the status view reruns loadLikes.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.LikesAdapter;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.common.LogUtil;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.widget.decoration.GridSpaceDecoration;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.LikesInfo;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择喜好
 */
public class ChooseLikeActivity extends BaseActivity {
    public MultiStateView statusView;//加载状态
    public ImageView backButton;
    public TextView skipText;
    public RecyclerView likesList;//喜好列表
    public Comm_SubmitBtnView saveButton;//保存按钮
    public LikesAdapter adapter;
    /**
     * Holds only the currently selected items and is rebuilt from scratch on every adapter
     * callback.
     */
    public List<LikesInfo> selectedLikes = new ArrayList<>();

    private void initView() {
        statusView = findViewById(R.id.multiplestatusView);
        /**
         * @desc: 初始化加载状态重试按钮监听
         */
        statusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusView.setViewState(MultiStateView.ViewState.LOADING);
                loadLikes();
            }
        });
        backButton = findViewById(R.id.public_title_left_img);
        skipText = findViewById(R.id.tv_skip);
        likesList = findViewById(R.id.rv_likes);
        saveButton = findViewById(R.id.btn_save);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        likesList.setLayoutManager(layoutManager);
        adapter = new LikesAdapter(context, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Clearing first keeps repeated callbacks from adding the same item twice.
                selectedLikes.clear();
                List<LikesInfo> list = (List<LikesInfo>) result;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).selected) {
                        selectedLikes.add(list.get(i));
                    }
                }
                LogUtil.info("likesInfoList size:" + selectedLikes.size());
            }
        });
        // 18dp is converted to pixels for the spacing between grid cells; the span count 3 matches
        // the layout manager.
        int dpValue13 = DensityUtil.dp2px(context, 18.0F);
        likesList.addItemDecoration(new GridSpaceDecoration(3, dpValue13, false));
        likesList.setAdapter(adapter);
        backButton.setOnClickListener(this);
    }

    private void loadLikes() {
        List<LikesInfo> list = new ArrayList<>();
        // Always yields 20 items, so the EMPTY branch in showLikes is not reached from here.
        for (int i = 0; i < 20; i++) {
            list.add(new LikesInfo("" + i, "喜好" + i));
        }
        showLikes(list);
    }

    /**
     * 展示喜好列表
     *
     * @param listBean
     */
    private void showLikes(final List<LikesInfo> listBean) {
        // An empty list shows the EMPTY state and leaves the adapter's previous data in place.
        if (CollectionUtils.isEmpty(listBean)) {
            statusView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            statusView.setViewState(MultiStateView.ViewState.CONTENT);
            adapter.setData(listBean);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(@NonNull final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_like);
        initView();
        // This runs after initView because it uses statusView and adapter.
        loadLikes();
    }
}
