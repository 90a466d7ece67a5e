/*
 * Shows one add-order request and lets the user agree, decline, phone support or file a complaint.
 * initData reads order and target_id from the launching intent and asks the presenter for the
 * detail. The detail comes back through addOrderServiceNoticeDetail, which fills the views and
 * chooses between the yes/no buttons and a result label. The yes and no buttons send operation
 * type "1" or "2" for target_id, and the presenter's addOrderServiceNoticeOperation callback
 * closes the screen with result code 108. The phone button goes through a permission request whose
 * answer arrives in initCallPermissions.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.order.ComplaintActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.AddSinglePresenterImpl;
import com.lorvevia.aijia.mvp.view.AddSingleView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddSingleActivity extends BaseActivity<AddSinglePresenterImpl, AddSingleView> implements AddSingleView {


    TextView tvValue;
    TextView tvTime;
    TextView tvInstructions;
    TNinePlaceGridView gvOrderImage;
    TextView tvMoney;
    TextView tvResult;
    LinearLayout layoutButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_single;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected AddSinglePresenterImpl initPresenter() {
        return new AddSinglePresenterImpl();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complaint, menu);
        return true;
    }

    /**
     * Order id from the launch intent, passed unchanged to the complaint screen from the menu.
     */
    String order="";

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // No item id is checked, so any menu item opens the complaint screen.
        startActivity(new Intent(mActivity, ComplaintActivity.class).putExtra("order", order));
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("增单");

        setToolbarInMenu();
        // This activity is its own menu listener, so onMenuItemClick below handles the toolbar
        // menu.
        setOnMenuItemClickListener(this);

        setNavigationIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvValue = (TextView) $(R.id.tv_value);
        tvTime = (TextView) $(R.id.tv_time);
        tvInstructions = (TextView) $(R.id.tv_instructions);
        gvOrderImage = (TNinePlaceGridView) $(R.id.gv_order_image);
        tvMoney = (TextView) $(R.id.tv_money);
        tvResult = (TextView) $(R.id.tv_result);
        layoutButton = (LinearLayout) $(R.id.layout_button);

        // These three views route to onClick below, which dispatches on the view id.
        $(R.id.tv_no).setOnClickListener(this);
        $(R.id.tv_yes).setOnClickListener(this);
        $(R.id.tv_phone).setOnClickListener(this);
    }


    /**
     * Starts as the intent's value and is replaced by the id in the loaded detail, so the yes/no
     * operations use whatever the detail reported.
     */
    String target_id = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        order = CommonUtils.formatNull(intent.getStringExtra("order"));
        target_id = CommonUtils.formatNull(intent.getStringExtra("target_id"));
        // The detail arrives later through addOrderServiceNoticeDetail, not as a return value.
        presenter.addOrderServiceNoticeDetail(target_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                // Decline is sent as type "2" and accept as "1"; both use target_id as last set.
                presenter.addOrderServiceNoticeOperation(target_id, "2");
                break;
            case R.id.tv_yes:
                presenter.addOrderServiceNoticeOperation(target_id, "1");
                break;
            case R.id.tv_phone:
                // Only asks for call permission here; the call itself is placed in
                // initCallPermissions once the presenter reports the result.
                presenter.initCallPermissions(mActivity, "010-12345678");
                break;
        }
    }

    @Override
    public void addOrderServiceNoticeOperation(String target_id, String type) {
        // Result code 108 is set whatever target_id and type were, so the caller learns only that
        // an operation completed.
        this.setResult(108);
        finish();
    }

    @Override
    public void addOrderServiceNoticeDetail(AddOrderServiceNoticeDetailEntity entity) {
        // A null detail leaves every view untouched.
        if (entity == null) {
            return;
        }

        target_id = CommonUtils.formatNull(entity.getTarget_id());

        // demand holds a JSON array of price items. Only the first item's name and price are
        // shown, with a currency sign before the price, and only when the isNull check passes the
        // parsed list.
        String demand = CommonUtils.formatNull(entity.getDemand());
        Gson gson = new Gson();
        List<RepairPriceBean> repairBeanList = gson.fromJson(demand, new TypeToken<List<RepairPriceBean>>() {
        }.getType());

        if (!CommonUtils.isNull(repairBeanList)) {
            RepairPriceBean bean = repairBeanList.get(0);
            String repair_value = CommonUtils.formatNull(bean.getName());
            String money = CommonUtils.formatNull(bean.getPrice());
            tvValue.setText(repair_value);
            tvMoney.setText("￥" + money);
        }
        String message = CommonUtils.formatNull(entity.getMessage());
        String time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));

        tvInstructions.setText(message);
        tvTime.setText(time);

        // img_set is a comma-separated list of image addresses: "a,b" becomes two entries and a
        // single address without a comma becomes one. A value the isNull check rejects leaves the
        // list empty.
        String urlSet = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            if (urlSet.indexOf(",") != -1) {
                String[] split = urlSet.split(",");
                // Arrays.asList returns a fixed-size list backed by the split array.
                imageList = Arrays.asList(split);
            } else {
                imageList.add(urlSet);
            }
        }
        gvOrderImage.setImageNames(imageList);

        int status = entity.getStatus();
        // Both status views are hidden first, so any status other than 1, 2 or 3 shows neither the
        // buttons nor a result.
        layoutButton.setVisibility(View.GONE);
        tvResult.setVisibility(View.GONE);
        switch (status) {
            case 1:
                // Status 1 shows only the yes/no buttons; 2 and 3 show only the result label, each
                // with its own text.
                layoutButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("已同意");
                break;
            case 3:
                tvResult.setText("已不同意");
                tvResult.setVisibility(View.VISIBLE);
                break;
        }

    }


    @Override
    public void initCallPermissions(boolean isPermission, String phone) {
        // When permission is granted, the presenter places the call to the given number; otherwise
        // a short toast reports the refusal.
        if (isPermission) {
            presenter.callPhone(mActivity, phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newer one.
        setIntent(intent);
    }
}
