/*
 * Lets a master add an extra item to an existing order: pick one repair item from
 * RepairContentActivity, attach up to four photos and a description, then submit. The order id
 * comes from the "order" intent extra. Photos flow from the gallery callback into receivePicture,
 * which the grid adapter displays; the picker opens only after the presenter reports back through
 * initCameraPermissions. Confirm packages the chosen repair item as a one-element JSON array and
 * hands it, with the photos and text, to presenter.addOrder; the addOrder callback then closes the
 * screen.
 */
package com.lorvevia.aijia.activity.master.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.activity.user.order.RepairContentActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.AddOrderPresenterImpl;
import com.lorvevia.aijia.mvp.view.AddOrderView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddOrderActivity extends BaseActivity<AddOrderPresenterImpl, AddOrderView> implements AddOrderView {

    MyGridView gvReason;
    EditText etDescribe;
    MyGridView gvPicture;
    TextView tvValue, tvMoney;
    AddImageAdapter mAddAdapter;
    private IHandlerCallBack iHandlerCallBack;
    private GalleryConfig galleryConfig;
    /**
     * Order id taken from the intent and passed through formatNull before use.
     */
    String order = "";
    /**
     * Photo paths to upload, shared by the gallery config, the picker callback and the grid
     * adapter.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();

    /**
     * These five fields are filled from RepairContentActivity's result; while repair_id is empty,
     * confirm refuses to submit.
     */
    String repair_id = "";
    String repair_name = "";
    String repair_price = "";
    String repair_unit = "";
    String repair_start_price = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_add_order;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected AddOrderPresenterImpl initPresenter() {
        return new AddOrderPresenterImpl(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("增单");
        gvReason = (MyGridView) $(R.id.gv_reason);
        etDescribe = (EditText) $(R.id.et_describe);
        gvPicture = (MyGridView) $(R.id.gv_picture);
        tvValue = (TextView) $(R.id.tv_value);
        tvMoney = (TextView) $(R.id.tv_all_money);
        // Tapping the value text opens the repair item picker; the confirm button submits.
        $(R.id.tv_value).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        initGallery();
        initGvImage();
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The picker's result replaces the previous selection as a whole, then the grid is
                // rebuilt to show it.
                receivePicture.clear();
                for (String s : photoList) {
                    receivePicture.add(s);
                }
                initGvImage();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        };

        // Multi-select is capped at 4 photos, the camera button is shown and cropping is off;
        // pathList points the picker at receivePicture.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())// ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack).provider("com.lorvevia.aijia.fileprovider").pathList(receivePicture).multiSelect(true)
                .multiSelect(true, 4)                             // 配置是否多选的同时 配置多选数量
                .maxSize(4)                                           // 配置多选时 的多选数量
                .crop(false)                                           // 关闭裁剪功能
                .crop(false, 1.0f, 1.0f, 500, 500)         //配置裁剪功能的参数
                .isShowCamera(true)                                   // 显示相机按钮
                .filePath("/aijia/Pictures")                          // 图片存放路径
                .build();
    }

    private void initGvImage() {
        // 上传的照片
        mAddAdapter = new AddImageAdapter(mActivity, receivePicture, true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View v, int position) {
                // 选择照片
                galleryConfig.getBuilder().pathList(receivePicture).multiSelect(true).maxSize(4).build();
                // The picker itself opens later, in initCameraPermissions, once the permission
                // result comes back.
                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View v, int position) {
                startActivity(new Intent(mActivity,ShowImageActivity.class).putExtra("url",receivePicture.get(position)).putExtra("isNoNet",false));
            }

            @Override
            public void onDeleteClick(View v, int position) {
                // 删除照片
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvPicture.setAdapter(mAddAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_value:
                startActivityForResult(new Intent(mActivity, RepairContentActivity.class), 101);
                break;

            case R.id.btn_confirm:

                // Without a chosen repair item there is nothing to submit, so only a toast is
                // shown.
                if (CommonUtils.isNull(repair_id))
                {
                    ToastUtils.showToastShort("请先选择维修内容");
                    break;
                }

                List<RepairPriceBean> repairList = new ArrayList<>();
                RepairPriceBean bean = new RepairPriceBean();
                bean.setId(repair_id);
                bean.setName(repair_name);
                bean.setPrice(repair_price);
                bean.setUnit(repair_unit);
                bean.setStart_price(repair_start_price);
                // The quantity is sent as 0.0.
                bean.setNumber(0.0);
                repairList.add(bean);

                // Serialises the list as a JSON array holding exactly one object.
                String demand = new Gson().toJson(repairList);

                // repair_price is sent both on its own and inside demand.
                presenter.addOrder(order,repair_price,receivePicture,UIUtils.getStrEditView(etDescribe),demand);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:

                // Only result code 101 carries a selection; any other result keeps the previous
                // choice. data is read without a null check, so this result code must come with an
                // Intent.
                if (resultCode == 101) {

                    repair_id = CommonUtils.formatNull(data.getStringExtra("repair_id"));
                    repair_name = CommonUtils.formatNull(data.getStringExtra("repair_name"));
                    repair_price = CommonUtils.formatNull(data.getStringExtra("repair_price"));
                    repair_unit = CommonUtils.formatNull(data.getStringExtra("repair_unit"));
                    repair_start_price = CommonUtils.formatNull(data.getStringExtra("repair_start_price"));

                    tvValue.setText(repair_name);
                    // Shown with a ￥ prefix; for example, "120" displays as ￥120.
                    tvMoney.setText("￥"+repair_price);
                }

                break;
        }
    }

    @Override
    public void initCameraPermissions(boolean pass) {
        if (pass) {
            // The GalleryPick singleton receives the config built above and opens the picker from
            // this activity.
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void addOrder() {
        // Called after a submission succeeds; closes the screen.
        finish();
    }

}
