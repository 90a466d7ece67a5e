/*
 * Loads and displays one published service identified by the "serviceId" extra, and lets the user
 * call or copy the listed phone number or go on to ordering. onCreate stores the id, initView
 * wires the views, and loadDetail fetches the record through AddressApi. A success code of "0"
 * hands the data to bindDetail, which fills the text fields, splits the image URLs into the image
 * list and keeps the record in serviceDetail. The submit button later passes that stored record to
 * ConfirmOrderActivity, so ordering relies on bindDetail having run.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.ServiceImageAdapter;
import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.DateFormatUtil;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.SeviceDetailResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceDetailsActivity extends BaseActivity {

  public MultiStateView stateView;

  public ImageView backImage;

  public TextView statusText;

  public TextView titleText;

  public TextView soldText;

  public TextView categoryText;

  public TextView priceText;

  public LinearLayout phoneLayout;

  public TextView phoneText;

  public ImageView copyImage;

  public TextView timeText;

  public TextView descriptionText;

  public RecyclerView imageList;

  public TextView reportText;

  public Comm_SubmitBtnView submitButton;

  public String serviceId;

  public ServiceImageAdapter imageAdapter;

  /**
   * Set by bindDetail; null until the detail request succeeds, and forwarded as the
   * "serviceDetailInfo" extra when ordering.
   */
  public ServiceDetailInfo serviceDetail;

  @Override
  public boolean isStatusBarTransparent() {
    return true;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    serviceId = getIntent().getStringExtra("serviceId");

    setContentView(R.layout.activity_service_detailsl);

    initView();

    loadDetail();
  }

  private void initView() {
    stateView = findViewById(R.id.multiplestatusView);
    stateView.setViewState(MultiStateView.ViewState.LOADING);
    stateView.setOnRetryListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            stateView.setViewState(MultiStateView.ViewState.LOADING);
            loadDetail();
          }
        });
    backImage = findViewById(R.id.public_title_left_img);
    statusText = findViewById(R.id.tv_status);
    titleText = findViewById(R.id.tv_title);
    soldText = findViewById(R.id.tv_sold);
    categoryText = findViewById(R.id.tv_secondCategoryName);
    priceText = findViewById(R.id.tv_price);
    phoneLayout = findViewById(R.id.ll_phone);
    phoneText = findViewById(R.id.tv_phone);
    copyImage = findViewById(R.id.iv_copy);
    timeText = findViewById(R.id.tv_time);
    descriptionText = findViewById(R.id.tv_des);
    imageList = findViewById(R.id.rv_list);
    reportText = findViewById(R.id.tv_report);
    submitButton = findViewById(R.id.btn_submit);

    imageList.setLayoutManager(new LinearLayoutManager(context));
    // Starts with an empty list so the RecyclerView has an adapter before the request returns;
    // bindDetail replaces the data.
    imageAdapter = new ServiceImageAdapter(context, null);
    imageAdapter.setData(new ArrayList<String>());
    imageList.setAdapter(imageAdapter);

    submitButton.setOnClickListener(this);
    phoneLayout.setOnClickListener(this);
    copyImage.setOnClickListener(this);
    backImage.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);

    switch (view.getId()) {
      case R.id.btn_submit:

        // Guests are sent to login. Logged-in users must confirm the warning dialog, whose
        // positive callback opens ConfirmOrderActivity and closes this screen; the negative
        // callback is null.
        if (!UserSession.isLogin()) {
          UserSession.toLogin(ServiceDetailsActivity.this);
        } else {
          AlertDialogHelper.show(
              context,
              "",
              "为了保障您的正当权益，请勿私下交易",
              "确定",
              "取消",
              new ResultCallback() {
                @Override
                public void onResult(Object info) {
                  Intent intent = new Intent(context, ConfirmOrderActivity.class);

                  intent.putExtra("serviceDetailInfo", serviceDetail);
                  startActivity(intent);
                  finish();
                }
              },
              null);
        }
        break;

      case R.id.public_title_left_img:
        finish();
        break;

      case R.id.ll_phone:
        // Uses the phone text already bound on screen, so it dials whatever bindDetail displayed,
        // or an empty string before it runs.
        DensityUtil.callPhone(context, phoneText.getText().toString());
        break;

      case R.id.iv_copy:
        DensityUtil.copyText(context, phoneText.getText().toString());
        break;
    }
  }

  private void loadDetail() {
    AddressApi.getServiceDetail(
        context,
        serviceId,
        new ResponseCallback() {

          @Override
          public void onSuccess(BaseResponse info) {
            // Content is shown first and overwritten by error if the code is not "0"; onFailure
            // goes straight to error, and retry reloads.
            stateView.setViewState(MultiStateView.ViewState.CONTENT);

            if ("0".equals(info.code)) {
              SeviceDetailResponse response = (SeviceDetailResponse) info;

              bindDetail(response.data);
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

  private void bindDetail(ServiceDetailInfo info) {
    serviceDetail = info;
    // Status "1", "2" and "3" map to fixed labels; any other value leaves statusText unchanged.
    switch (info.status) {
      case "1":
        statusText.setText("上架中");
        break;
      case "2":
        statusText.setText("已下架");
        break;
      case "3":
        statusText.setText("已删除");
        break;
    }
    titleText.setText(info.title);
    soldText.setText("已售 " + info.sold);
    categoryText.setText(info.secondCategoryName);
    priceText.setText("¥ " + info.price);
    phoneText.setText(info.phoneNumber);
    timeText.setText("发布时间 " + DateFormatUtil.longToYYYYMMDDHHmm(info.createTime));
    descriptionText.setText(info.description);

    // imageUrl is a comma-separated string, so "a.jpg,b.jpg" yields two entries. The array is
    // copied into an ArrayList so the adapter receives a resizable list.
    String[] imgs = info.imageUrl.split(",");

    List<String> imgList = new ArrayList<>();

    imgList.addAll(Arrays.asList(imgs));

    imageAdapter.setData(imgList);

    // Without a cached user the owner check is skipped and the submit button stays visible.
    if (UserSession.getUserInfo() == null) {
      return;
    }

    // The owner of the service cannot order it
    if (info.userInfoId.equals(UserSession.getUserInfo().id)) {
      submitButton.setVisibility(View.GONE);
    }
  }
}
