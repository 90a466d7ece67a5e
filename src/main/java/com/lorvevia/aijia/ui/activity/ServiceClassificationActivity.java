/*
 * Shows a two-pane service category browser: a vertical list of top-level categories beside a
 * three-column grid of the selected category's subsets. onCreate reads the optional "classId"
 * extra and builds both lists in initView. It then calls loadClassifications, which asks
 * AddressApi for the categories of the city saved under "cityName". A successful response goes to
 * showClassifications, which fills the primary adapter and selects a row; the primary adapter's
 * callback then passes that row's subsets to the child adapter through showSubsets. Tapping a
 * subset or the search box opens SearchResultActivity, and the MultiStateView's retry button
 * re-runs the request.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.ChildClassificationAdapter;
import com.lorvevia.aijia.adapter.PrimaryClassificationAdapter;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.decoration.GridSpaceDecoration;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.PrefsHelper;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.ChildClassficationInfo;
import com.lorvevia.aijia.bean.ClassficationInfo;
import com.lorvevia.aijia.response.AllClassifactionListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.List;

public class ServiceClassificationActivity extends BaseActivity {

  public MultiStateView stateView;

  public ImageView backImage;

  public TextView searchText;

  public RecyclerView primaryTypeList;

  public RecyclerView childTypeList;

  public PrimaryClassificationAdapter primaryAdapter;

  public ChildClassificationAdapter childAdapter;

  /**
   * Category id passed in by the caller; when set, showClassifications preselects the matching
   * primary row instead of the first.
   */
  public String selectedClassId;

  @Override
  public boolean isStatusBarTransparent() {
    return true;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Read before initView and loadClassifications because showClassifications checks it once the
    // data arrives; null when the extra is absent.
    selectedClassId = getIntent().getStringExtra("classId");

    setContentView(R.layout.activity_service_classification);

    initView();

    loadClassifications();
  }

  private void initView() {
    stateView = findViewById(R.id.multiplestatusView);
    // Starts in loading state; the callbacks in loadClassifications later switch it to content,
    // empty or error.
    stateView.setViewState(MultiStateView.ViewState.LOADING);
    stateView.setOnRetryListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            stateView.setViewState(MultiStateView.ViewState.LOADING);
            loadClassifications();
          }
        });

    backImage = findViewById(R.id.public_title_left_img);
    searchText = findViewById(R.id.tv_search);
    primaryTypeList = findViewById(R.id.rv_primary_type);
    childTypeList = findViewById(R.id.rv_child_type);

    primaryTypeList.setLayoutManager(new LinearLayoutManager(context));
    // Selecting a primary row reports its ClassficationInfo here, which drives the subset grid;
    // the cast assumes the adapter only passes that type.
    primaryAdapter =
        new PrimaryClassificationAdapter(
            context,
            new ResultCallback() {
              @Override
              public void onResult(Object info) {
                ClassficationInfo item = (ClassficationInfo) info;

                showSubsets(item);
              }
            });
    primaryTypeList.setAdapter(primaryAdapter);

    // Subsets are laid out three per row; the decoration below is given the same span count of 3
    // so the columns space correctly.
    childTypeList.setLayoutManager(new GridLayoutManager(context, 3));
    childAdapter =
        new ChildClassificationAdapter(
            context,
            new ResultCallback() {

              @Override
              public void onResult(Object info) {
                ChildClassficationInfo item = (ChildClassficationInfo) info;

                // The search runs on the subset's name, passed as "keyword", not on its id.
                Intent intent = new Intent(context, SearchResultActivity.class);

                intent.putExtra("keyword", item.name);

                startActivity(intent);
              }
            });
    // An 11dp gap converted to pixels for the current density, e.g. 33px on a 3x screen.
    int spaceWidth = DensityUtil.dp2px(context, 11.0F);
    childTypeList.addItemDecoration(new GridSpaceDecoration(3, spaceWidth, false));
    childTypeList.setAdapter(childAdapter);

    backImage.setOnClickListener(this);
    searchText.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);

    switch (view.getId()) {
      case R.id.public_title_left_img:
        finish();
        break;

      case R.id.tv_search:
        // No keyword extra is set here, so the search screen opens without a query.
        Intent intent = new Intent(context, SearchResultActivity.class);

        startActivity(intent);
        break;
    }
  }

  private void loadClassifications() {

    // Without a saved city name no request is made, and the empty state's root view is made
    // clickable instead.
    String cityName = PrefsHelper.getString("cityName", "");

    if (TextUtils.isEmpty(cityName)) {
      stateView.setViewState(MultiStateView.ViewState.EMPTY);

      // The empty layout's "ll_rootview" is looked up each time, and the listener is attached only
      // if the layout contains it.
      View parentView = stateView.getView(MultiStateView.ViewState.EMPTY);

      View view = parentView.findViewById(R.id.ll_rootview);

      if (view != null) {
        view.setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                // A guest goes to login. A logged-in user whose authenticationStatus is not "1"
                // goes to VerifiedActivity, and one with "1" opens
                // PublishingOrEditServiceActivity. A missing user object does nothing.
                if (!UserSession.isLogin()) {
                  UserSession.toLogin(ServiceClassificationActivity.this);
                } else {

                  if (UserSession.getUserInfo() == null) {
                    return;
                  }

                  if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {
                    startActivity(new Intent(context, VerifiedActivity.class));
                  } else {
                    startActivity(new Intent(context, PublishingOrEditServiceActivity.class));
                  }
                }
              }
            });
      }

      return;
    }

    AddressApi.getAllClassifications(
        context,
        cityName,
        new ResponseCallback() {

          @Override
          public void onSuccess(BaseResponse info) {
            // Content is shown first and replaced by error when the code is not "0"; with "0" the
            // response is cast to AllClassifactionListResponse and its data list is rendered.
            stateView.setViewState(MultiStateView.ViewState.CONTENT);

            if ("0".equals(info.code)) {
              AllClassifactionListResponse response = (AllClassifactionListResponse) info;

              showClassifications(response.data);
            } else {
              stateView.setViewState(MultiStateView.ViewState.ERROR);
            }
          }

          @Override
          public void onFailure(BaseResponse info) {
            stateView.setViewState(MultiStateView.ViewState.ERROR);
          }
        });
  }

  private void showClassifications(List<ClassficationInfo> list) {

    // A null or empty list gets the same empty-state click handling as the missing-city case in
    // loadClassifications.
    if (CollectionUtils.isEmpty(list)) {
      stateView.setViewState(MultiStateView.ViewState.EMPTY);

      View parentView = stateView.getView(MultiStateView.ViewState.EMPTY);

      View view = parentView.findViewById(R.id.ll_rootview);

      if (view != null) {
        view.setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                if (!UserSession.isLogin()) {
                  UserSession.toLogin(ServiceClassificationActivity.this);
                } else {

                  if (UserSession.getUserInfo() == null) {
                    return;
                  }

                  if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {
                    startActivity(new Intent(context, VerifiedActivity.class));
                  } else {
                    startActivity(new Intent(context, PublishingOrEditServiceActivity.class));
                  }
                }
              }
            });
      }

    } else {
      stateView.setViewState(MultiStateView.ViewState.CONTENT);

      // Data is set before select, since select indexes into it.
      primaryAdapter.setData(list);

      if (!TextUtils.isEmpty(selectedClassId)) {
        // Row 0 is selected first as a fallback and then overridden if an id matches. For example,
        // selectedClassId "7" with ids ["3","7"] ends on row 1, while an unknown id stays on row
        // 0.
        primaryAdapter.select(0);

        for (int i = 0; i < list.size(); i++) {

          ClassficationInfo info = list.get(i);

          if (selectedClassId.equals(info.id)) {
            primaryAdapter.select(i);

            break;
          }
        }

      } else {
        primaryAdapter.select(0);
      }
    }
  }

  private void showSubsets(ClassficationInfo info) {

    // Replaces the grid contents with the chosen category's subsets each time a primary row is
    // selected.
    childAdapter.setData(info.subsets);
  }
}
