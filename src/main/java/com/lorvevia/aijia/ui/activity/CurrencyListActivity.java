/*
 * Shows a list of currency codes passed in through the launching intent, grouped under a header
 * per first character, and returns the one the user taps. onCreate reads the list, initView wires
 * the views, adapter and index bar, and showCurrencies hands the list to sortAndDisplay.
 * sortAndDisplay sorts and groups the list on a worker thread, then posts the result back to the
 * main thread. Tapping a letter in the side index bar scrolls that letter's group header to the
 * top, and when one scroll is not enough it relies on needScroll and targetIndex, which it shares
 * with a scroll listener.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.CurrencyAdapter;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.bean.IndexEntry;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.lwkandroid.rcvadapter.ui.RcvStickyLayout;
import com.lwkandroid.widget.indexbar.IndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CurrencyListActivity extends BaseActivity implements IndexBar.OnIndexLetterChangedListener {

    public List<String> currencyList = new ArrayList<>();
    public RcvStickyLayout stickyLayout;
    public RecyclerView recyclerView;
    public IndexBar indexBar;
    public TextView indicatorView;
    public MultiStateView stateView;
    public Handler handler;

    public static final CharSequence[] INDEX_LETTERS = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};
    public CurrencyAdapter adapter;
    /**
     * Set by onLetterChanged when the target header lies below the visible rows. The scroll
     * listener clears it after pinning targetIndex to the top, so the correction runs once per
     * jump.
     */
    public boolean needScroll;
    public int targetIndex;
    public LinearLayoutManager layoutManager;

    /**
     * Sorts the given list in place and flattens it into header and item entries for the adapter.
     * An empty list switches the state view to EMPTY instead.
     */
    private void sortAndDisplay(final List<String> currencies) {
        if (CollectionUtils.isEmpty(currencies)) {
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
            return;
        }

        //sort by alphabet from a to z
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Plain String.compareTo order, so sorting is case-sensitive and by character
                // code: "CNY", "EUR", "USD" stay in that order, and any uppercase code sorts
                // before a lowercase one.
                Comparator<String> comparator = new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                };
                Collections.sort(currencies,comparator);

                final List<IndexEntry> entries = new ArrayList<>();
                Set<String> hasFirstLetter = new HashSet<>();
                // Because the list is sorted, equal first characters are adjacent and each header
                // lands right before its first item: "USD", "CNY", "EUR" becomes C, CNY, E, EUR,
                // U, USD. Each entry needs at least one character, or substring throws on the
                // worker thread.
                for (String language : currencies) {
                    String firstLetter = language.substring(0, 1);
                    if (!hasFirstLetter.contains(firstLetter)) {
                        //币种分组的组头
                        entries.add(new IndexEntry(true, firstLetter, null));
                        hasFirstLetter.add(firstLetter);
                    }
                    //币种实体
                    entries.add(new IndexEntry(false, null, language));
                }

                // The adapter is updated through the main-looper handler because RecyclerView
                // adapters must be changed on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(entries);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        // The cancel button finishes without calling setResult, so the caller gets the default
        // canceled result.
        if (viewId == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currencyList = (List<String>) getIntent().getSerializableExtra("currencyInfoList");

        setContentView(R.layout.activity_currency_list);

        // initView must run before showCurrencies, because sorting writes to stateView and posts
        // through handler to adapter, all of which initView creates.
        initView();

        showCurrencies();
    }

    private void showCurrencies() {
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
        sortAndDisplay(currencyList);
    }

    /**
     * Sends the tapped currency back to the caller under the "curruncy" extra with RESULT_OK. The
     * adapter's callback supplies it as an Object, and it is cast to String here.
     */
    private void returnSelection(Object result) {
        String selectedCurrency = (String) result;
        Intent intent = new Intent();
        intent.putExtra("curruncy", selectedCurrency);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        setTitleText("选择币种");
        initBackButton();

        handler = new Handler(getMainLooper());

        stateView = findViewById(R.id.multiplestatusView);
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                showCurrencies();
            }
        });

        indexBar = findViewById(R.id.indexBar);
        indexBar.setTextArray(INDEX_LETTERS);
        indicatorView = findViewById(R.id.tv_indicate);
        stickyLayout = findViewById(R.id.stickyLayout);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.my_divider));
        recyclerView.addItemDecoration(divider);

        adapter = new CurrencyAdapter(this, null, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                returnSelection(result);
            }
        });

        recyclerView.setAdapter(adapter);
        stickyLayout.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //如果是自己主动调用需要滚动到那个下标现在就处理滚动到置顶的位置
                if (needScroll) {
                    needScroll = false;
                    // n is the target's index among the children currently attached, and scrolling
                    // by that child's top moves it to the top edge. For example, targetIndex 40
                    // with first visible 30 gives child 10, and a top of 480 px scrolls the list
                    // up 480 px. The range check skips the correction if the target is still not
                    // attached.
                    int n = targetIndex - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
        indexBar.setOnIndexLetterChangedListener(this);
    }

    @Override
    public void onLetterChanged(CharSequence letter, int position, float y) {

        indicatorView.setText(letter);
        // getLetterPosition returns -1 when no currency starts with this letter, and then nothing
        // scrolls.
        int n = adapter.getLetterPosition(String.valueOf(letter));
        if (n != -1) {
            targetIndex = n;
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            if (n <= firstItem) {
                recyclerView.scrollToPosition(n);
            } else if (n <= lastItem) {
                int top = recyclerView.getChildAt(n - firstItem).getTop();
                recyclerView.scrollBy(0, top);
            } else {
                // Below the screen, scrollToPosition only brings the item into view at the bottom,
                // so the scroll listener finishes the alignment.
                recyclerView.scrollToPosition(n);
                //由于是自己主动滚动的需要更新位置
                needScroll = true;
            }
        }
    }

    @Override
    public void onTouched(boolean isTouched) {
        if (isTouched) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }
}
