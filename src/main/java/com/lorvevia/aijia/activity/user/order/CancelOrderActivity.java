/*
 * Runs the order-cancellation form. The user can toggle any number of cancel reasons, attach up to
 * four pictures through the gallery picker, and type a description. The presenter loads the
 * reasons, which arrive in cancelReason and refill mReasonList in place. It also checks camera and
 * storage permissions and reports back through initCameraPermissions, which opens the picker. A
 * picker success replaces receivePicture and rebuilds the picture grid. On confirm, the selected
 * reason names are joined and sent with the pictures and text. A successful submit returns result
 * code 103 and closes the screen.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.adapter.user.GvReasonAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.CancelOrderPresenterImpl;
import com.lorvevia.aijia.mvp.view.CancelOrderView;
import com.lorvevia.aijia.net.bean.CancelReasonBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单
 */
public class CancelOrderActivity extends BaseActivity<CancelOrderPresenterImpl, CancelOrderView> implements CancelOrderView {

    MyGridView gvReason;
    EditText etDescribe;
    MyGridView gvPicture;

    AddImageAdapter mAddAdapter;
    GvReasonAdapter mReasonAdapter;

    /**
     * Set in initData from the "order" intent extra, after passing it through
     * CommonUtils.formatNull. It is sent as the order key when the form is submitted.
     */
    String order = "";

    /**
     * This is the same list instance handed to GvReasonAdapter, so updates mutate it in place and
     * the adapter stays bound to it. A bean status of 1 marks that reason as selected.
     */
    List<CancelReasonBean> mReasonList = new ArrayList<>();

    /**
     * Passed both to the gallery config's pathList and to each AddImageAdapter. For that reason it
     * is cleared and refilled, never reassigned.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    @Override
    protected int getContentView() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected CancelOrderPresenterImpl initPresenter() {
        return new CancelOrderPresenterImpl(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("取消订单");
        gvReason = (MyGridView) $(R.id.gv_reason);
        etDescribe = (EditText) $(R.id.et_describe);
        gvPicture = (MyGridView) $(R.id.gv_picture);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order of these calls matters. The gallery must be built before the picture grid,
        // whose add handler uses galleryConfig. The reason adapter must exist before the
        // presenter's reply reaches cancelReason, which calls mReasonAdapter.notifyDataSetChanged.
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        initGallery();
        initGvImage();
        initReasonGv();
        presenter.cancelReason();
    }

    private void initReasonGv(){
        mReasonAdapter = new GvReasonAdapter(mActivity,mReasonList);
        gvReason.setAdapter(mReasonAdapter);
        gvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped item flips, so several reasons can be selected together.
                // Example: statuses [0,1,0] with position 2 tapped become [0,1,1], and tapping
                // position 1 then gives [0,0,1].
                for (int i = 0; i< mReasonList.size();i++){
                    CancelReasonBean bean = mReasonList.get(i);
                    int status = bean.getStatus();
                    if (i ==position){
                        bean.setStatus(status==1?0:1);
                    }
                }
                mReasonAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initGallery() {
        //定义图片选择完成回调接口
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Cleared first so the list ends up holding exactly photoList, with nothing
                // appended to the earlier selection.
                receivePicture.clear();
                for (String s : photoList) {
                    receivePicture.add(s);
                }

                // A fresh adapter is built over the refilled list instead of notifying the old
                // one.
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
        // Built once here. Before every opening, onAdd refreshes its path list and limit through
        // getBuilder.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())    // ImageLoader 加载框架，这里使用 Glide
                .iHandlerCallBack(iHandlerCallBack)        // 监听接口
                .provider("com.lorvevia.aijia.fileprovider")   // provider
                .pathList(receivePicture)                         // 记录已选的图片
                .multiSelect(true)                      // 是否多选
                .multiSelect(true, 4)     // 配置是否多选的同时 配置多选数量
                .maxSize(4)                             // 配置多选时 的多选数量
                .crop(false)                             // 是否开启裁剪功能
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(true)                     // 是否显示相机按钮
                .filePath("/aijia/Pictures")          // 图片存放路径
                .build();
    }

    private void initGvImage(){
        // Called at start, after a picker success and after each delete, so every call creates a
        // new adapter and registers its listeners again.
        mAddAdapter = new AddImageAdapter(mActivity,receivePicture,true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes receivePicture directly, so a tap opens that picture's path
                // in the viewer.
                startActivity(new Intent(mActivity, ShowImageActivity.class)
                        .putExtra("url",receivePicture.get(position))
                        .putExtra("isNoNet",false));
            }

            @Override
            public void onAdd(View view, int position) {
                // Syncs the picker with the current selection and the four-image limit. The picker
                // itself opens only once the permission result comes back true.
                galleryConfig.getBuilder()
                        .pathList(receivePicture)                         // 记录已选的图片
                        .multiSelect(true)                      // 是否多选
                        .maxSize(4)
                        .build();

                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes by index and then rebuilds the grid so positions match the list again.
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvPicture.setAdapter(mAddAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // Reasons with status 1 are joined by commas in list order. Example: if "A" and
                // "C" are selected the result is "A,C", and if none are selected an empty string
                // is submitted.
                String reason = "";
                for (CancelReasonBean bean : mReasonList) {
                    String name = CommonUtils.formatNull(bean.getName());
                    if(bean.getStatus() == 1){
                        if(CommonUtils.isNull(reason)){
                            reason = name;
                        }else {
                            reason = reason+","+name;
                        }
                    }
                }

                presenter.submitCancelOrder(order,reason,receivePicture,UIUtils.getStrEditView(etDescribe));
                break;
        }
    }

    @Override
    public void initCameraPermissions(boolean pass) {
        // The presenter supplies pass after its permission check, which onAdd starts.
        if(pass){
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        }else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void submitCancelOrder() {
        // Result code 103 tells the launching screen that the cancellation was submitted.
        setResult(103);
        finish();
    }

    @Override
    public void cancelReason(List<CancelReasonBean> dataList) {
        // Refilled in place so mReasonAdapter keeps pointing at the list it renders.
        mReasonList.clear();
        mReasonList.addAll(dataList);
        mReasonAdapter.notifyDataSetChanged();
    }
}
