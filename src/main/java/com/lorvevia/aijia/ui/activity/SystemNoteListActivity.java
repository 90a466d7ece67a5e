/*
 * Lists system notices passed in as the "noticeInfoList" extra and records in preferences which
 * ones the user has read. The list is shown in onResume via refreshList, so the screen redraws
 * each time it becomes visible again, including after NoticeDetailActivity. Clicking a notice
 * appends it to the JSON list stored under "sp_notice_list" and opens its details. The right-hand
 * header text writes every passed notice into that key at once.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.NoticeAdapter;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.PrefsHelper;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.NoticeInfo;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SystemNoteListActivity extends BaseActivity {

  public MultiStateView stateView;

  public RecyclerView listView;

  public NoticeAdapter noteAdapter;

  /**
   * Set once from the intent; null or empty shows the empty state. The cast assumes the extra
   * holds a List of NoticeInfo.
   */
  public List<NoticeInfo> notices;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    notices = (List<NoticeInfo>) getIntent().getSerializableExtra("noticeInfoList");
    setContentView(R.layout.activity_notice_list);
    initView();
  }

  private void initView() {
    setTitleText("系统公告");

    initBackButton();

    setRightText("全部已读");

    stateView = findViewById(R.id.multiplestatusView);
    stateView.setViewState(MultiStateView.ViewState.LOADING);
    stateView.setOnRetryListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            stateView.setViewState(MultiStateView.ViewState.LOADING);

            refreshList();
          }
        });

    listView = findViewById(R.id.recyclerview);
    listView.setLayoutManager(new LinearLayoutManager(context));
    // noteClickListener is a field initializer below, so it is already assigned when initView runs
    // after construction.
    noteAdapter = new NoticeAdapter(context, noteClickListener);

    listView.setAdapter(noteAdapter);
  }

  // Marks the clicked notice as read and opens its details
  public ResultCallback noteClickListener =
      new ResultCallback() {
        @Override
        public void onResult(Object info) {

          NoticeInfo n = (NoticeInfo) info;
          List<NoticeInfo> readList = new ArrayList<>();

          // Read entries are kept as a JSON array; an empty string means none have been read yet,
          // leaving readList as a new empty list.
          String readStr = PrefsHelper.getString("sp_notice_list", "");

          if (!TextUtils.isEmpty(readStr)) {
            Gson gson = new Gson();
            Type noticeListType = new TypeToken<List<NoticeInfo>>() {}.getType();
            readList = gson.fromJson(readStr, noticeListType);
          }

          // contains relies on NoticeInfo.equals, so a repeat click is skipped only if equality
          // matches the same notice.
          if (!readList.contains(n)) {
            readList.add(n);
          }

          // The whole list is written back on each click, serialised by GsonUtils into the JSON
          // array form that the Gson call above reads.
          PrefsHelper.putString("sp_notice_list", GsonUtils.toJson(readList));

          Intent intent = new Intent(context, NoticeDetailActivity.class);

          intent.putExtra("noticeInfo", n);

          startActivity(intent);
        }
      };

  @Override
  public void onResume() {

    super.onResume();

    // Refreshing here rather than in onCreate also covers the first display, since onResume
    // follows onCreate.
    refreshList();
  }

  private void refreshList() {

    if (CollectionUtils.isEmpty(notices)) {
      stateView.setViewState(MultiStateView.ViewState.EMPTY);
    } else {
      stateView.setViewState(MultiStateView.ViewState.CONTENT);

      noteAdapter.setData(notices);
    }
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);

    switch (view.getId()) {
      case R.id.tv_right_text:
        // Overwrites the stored read list with all passed notices, replacing any earlier entries,
        // and then redraws the adapter.
        PrefsHelper.putString("sp_notice_list", GsonUtils.toJson(notices));

        noteAdapter.notifyDataSetChanged();

        break;
    }
  }
}
