/*
 * Searches services by keyword and shows the results in a two-column staggered grid, with a panel
 * of history and hot tags shown while the box is empty. onCreate reads the "keyword" extra, then
 * loadPageData loads hot tags from the first classification's subsets, reads history from the
 * "historyWord" preference and runs performSearch on the keyword. performSearch is the path for
 * every search trigger: the IME search key, the search button, a hot or history tag and retry. It
 * trims the word, records it in history, swaps the history panel for the MultiStateView and asks
 * AddressApi for services in the saved city near the saved coordinates. Clearing the text swaps
 * the panels back and reloads history.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorvevia.aijia.adapter.ServicesAdapter;
import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.widget.decoration.SpaceItemDecoration;
import com.lorvevia.aijia.util.PrefsHelper;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.ChildClassficationInfo;
import com.lorvevia.aijia.manager.CustomStaggeredGridLayoutManager;
import com.lorvevia.aijia.response.AllClassifactionListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.ServicesListResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索结果页面
 *
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * 多状态组件控件
     */
    public MultiStateView multiStateView;

    /**
     * 返回
     */
    public ImageView backButton;

    /**
     * 输入框
     */
    public EditText searchEdit;

    /**
     * 搜索
     */
    public TextView searchButton;

    /**
     * 搜索历史容器
     */
    public LinearLayout historyLayout;

    /**
     * 清空历史
     */
    public ImageView clearHistoryButton;

    /**
     * 搜索历史条目
     */
    public TagFlowLayout historyTags;

    /**
     * 热门搜索
     */
    public TagFlowLayout hotTags;

    /**
     * 结果列表
     */
    public RecyclerView resultList;

    /**
     * 服务适配器
     */
    public ServicesAdapter resultAdapter;

    /**
     * 关键词
     */
    public String keyword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the extra is absent; performSearch then does nothing.
        keyword = getIntent().getStringExtra("keyword");
        setContentView(R.layout.activity_search_result);
        initView();
        loadPageData();
    }

    /**
     * The three steps do not depend on each other. performSearch reads the keyword field, which
     * holds the last searched word after any search, so a retry repeats that search.
     */
    private void loadPageData() {
        //加载热门搜索
        loadClassifications();
        //加载历史搜索
        setHistoryTags();
        //搜索关键词
        performSearch(keyword);
    }

    /**
     * 加载分类
     */
    private void loadClassifications() {
        // The empty second argument is passed through to the API as it stands. A failure only
        // toasts, and the hot panel keeps whatever it showed before.
        AddressApi.getAllClassifications(context, "", new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.code)) {
                    AllClassifactionListResponse rsp = (AllClassifactionListResponse) response;
                    // Only the first classification is used: its subsets become the hot tags, and
                    // an empty list leaves the hot panel unchanged.
                    if (CollectionUtils.isEmpty(rsp.data)) return;
                    //热门搜索
                    setHotTags(rsp.data.get(0).subsets);
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    private void setHotTags(List<ChildClassficationInfo> hots) {
        // Names are copied into their own list so a tag position maps straight to its text; for
        // example, tapping position 1 searches the second subset's name.
        if (CollectionUtils.isEmpty(hots)) return;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < hots.size(); i++) {
            names.add(hots.get(i).name);
        }
        hotTags.setAdapter(new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String tags) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
                view.setText(tags);
                return view;
            }
        });
        hotTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // performSearch sets the same text again after trimming it.
                searchEdit.setText(names.get(position));
                performSearch(names.get(position));
                return true;
            }
        });


    }

    /**
     * 设置历史标签
     */
    private void setHistoryTags() {
        // History is read fresh from preferences on each call, so words added by performSearch or
        // removed by the clear dialog show the next time this runs.
        List<String> historys = (List<String>) PrefsHelper.getObject("historyWord", List.class);
        historyTags.setAdapter(new TagAdapter<String>(historys) {
            @Override
            public View getView(FlowLayout parent, int position, String tags) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
                view.setText(tags);
                return view;
            }
        });
        historyTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Positions index the same list the adapter was built from.
                searchEdit.setText(historys.get(position));
                performSearch(historys.get(position));
                return true;
            }
        });

    }

    /**
     * 搜索
     */
    private void performSearch(String kword) {
        // An empty or null word does nothing, so an empty box or a missing extra starts no
        // request.
        if (TextUtils.isEmpty(kword)) return;
        List<String> newHistorys = new ArrayList<>();
        String longitude = PrefsHelper.getString("longitude", "");
        String latitude = PrefsHelper.getString("latitude", "");
        List<String> historys = (List<String>) PrefsHelper.getObject("historyWord", List.class);
        // The word is trimmed before it is stored and searched, so " tea " is saved and searched
        // as "tea".
        kword = kword.trim();
        keyword = kword;
        searchEdit.setText(kword);
        searchEdit.setSelection(kword.length());
        // History keeps first-seen order: a new word is appended at the end, and a repeated word
        // is neither moved nor added again. With no saved list, a one-item list is created.
        if (CollectionUtils.isEmpty(historys)) {
            newHistorys.add(kword);
            PrefsHelper.put("historyWord", newHistorys);
        } else {
            //没有就加上
            if (!historys.contains(kword)) {
                historys.add(kword);
                PrefsHelper.put("historyWord", historys);
            }
        }
        // The result area replaces the history panel and shows loading before the city check, so a
        // missing city ends on the empty state with no request sent.
        historyLayout.setVisibility(View.GONE);
        multiStateView.setVisibility(View.VISIBLE);
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        String cityName = PrefsHelper.getString("cityName", "");
        // Without a saved cityName the search stops at EMPTY.
        if (TextUtils.isEmpty(cityName)) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            return;
        }
        //搜索请求
        AddressApi.searchServices(context, cityName, kword, latitude, longitude, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                // A failed request shows the error state, whose retry reruns loadPageData.
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Content is shown first and then overridden where needed. Code "0" with no items
                // gives EMPTY, code "0" with items fills the adapter, and any other code gives
                // ERROR.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if ("0".equals(response.code)) {
                    ServicesListResponse rsp = (ServicesListResponse) response;
                    if (CollectionUtils.isEmpty(rsp.data)) {
                        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    } else {
                        //展示数据
                        resultAdapter.setData(rsp.data);
                    }
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    private void initView() {

        //初始化状态组件控件
        multiStateView = findViewById(R.id.multiplestatusView);
        //状态组件重新加载
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reruns the whole page load, including hot tags and history, not only the
                // search.
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                loadPageData();
            }
        });
        backButton = findViewById(R.id.iv_back);
        searchEdit = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.tv_search);
        historyLayout = findViewById(R.id.ll_search_history);
        clearHistoryButton = findViewById(R.id.iv_delete_history);
        historyTags = findViewById(R.id.fl_history);
        hotTags = findViewById(R.id.fl_hot);
        resultList = findViewById(R.id.rv_list);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false leaves the event to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(searchEdit.getText().toString());
                }
                return false;
            }
        });


        resultAdapter = new ServicesAdapter(context, new ResultCallback() {
            @Override
            public void onResult(Object result) {

            }
        });

        // Two vertical columns; the scroll listener below reads one first-visible position per
        // column.
        CustomStaggeredGridLayoutManager manager = new CustomStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        resultList.setLayoutManager(manager);
        resultList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 0), DensityUtil.dp2px(context
                , 10), DensityUtil.dp2px(context, 0), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 0),
                DensityUtil.dp2px(context, 10)));
        resultList.setAdapter(resultAdapter);
        //开启滑动监听
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动时恢复图片加载，滚动中暂停
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }
                // The array holds one entry per span, matching the two columns. When scrolling
                // stops with either column's first fully visible item at position 1, span
                // assignments are invalidated, so the grid re-lays the items near the top.
                int[] positions = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(positions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the empty case is handled. Clearing the box hides the results, shows the
                // history panel and reloads history so the latest searches appear. Non-empty
                // edits, including the setText in performSearch, change nothing here.
                String word = searchEdit.getText().toString();
                if (TextUtils.isEmpty(word)) {
                    historyLayout.setVisibility(View.VISIBLE);
                    multiStateView.setVisibility(View.GONE);
                    //历史搜索词刷新
                    setHistoryTags();
                }
            }
        });

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Back finishes the screen, the search button searches the current box text, and the clear
        // icon asks for confirmation before history is wiped.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_search) {
            performSearch(searchEdit.getText().toString());
        } else if (id == R.id.iv_delete_history) {
            // The confirm callback stores null under "historyWord" and reloads the tags; no cancel
            // callback is given.
            AlertDialogHelper.show(context, "", "确认删除历史搜索信息吗？", "确认", "取消", new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            PrefsHelper.put("historyWord", null);
                            setHistoryTags();
                        }
                    }, null);
        }
    }

}
