/*
 * Builds an evaluation for an order and submits it through the presenter. The evaluation holds an
 * impression label chosen from a server-supplied list, a text comment, up to four images and three
 * star scores. Tapping the impression field makes the presenter load the label list, which comes
 * back through evaluationType and is shown in a single-choice dialog. Images are managed the same
 * way as in the other order screens: a permission check leads to the gallery, and the gallery
 * callback refills receivePicture and rebuilds the grid. When the presenter reports success,
 * evaluation() sets a result code chosen by the "is_pay" extra and closes the screen.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogSelectOne;
import com.lorvevia.aijia.mvp.presenter.EvaluatePresenterImpl;
import com.lorvevia.aijia.mvp.view.EvaluateView;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.StartBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 评价页面
 */
public class EvaluateActivity extends BaseActivity<EvaluatePresenterImpl, EvaluateView> implements EvaluateView {

    /**
     * Serves both as the control that opens the impression picker and as the holder of the chosen
     * label, which is submitted as whatever text it currently shows.
     */
    TextView tvImpression;
    StartBar sbAttitude;
    StartBar sbQuality;
    StartBar sbSpeed;
    EditText etEvaluate;
    MyGridView gvPicture;

    // 添加图片
    AddImageAdapter mAddAdapter;

    /**
     * Order id taken from the "order" extra and passed unchanged to presenter.evaluation.
     */
    String order = "";
    /**
     * Chooses the result code set in evaluation(); getBooleanExtra gives false when the extra is
     * missing.
     */
    boolean is_pay = false;

    /**
     * 图片收集适配
     */
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private ArrayList<String> receivePicture = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected EvaluatePresenterImpl initPresenter() {
        return new EvaluatePresenterImpl(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("评价");
        tvImpression = (TextView) $(R.id.tv_impression);
        sbAttitude = (StartBar) $(R.id.sb_attitude);
        sbQuality = (StartBar) $(R.id.sb_quality);
        sbSpeed = (StartBar) $(R.id.sb_speed);
        etEvaluate = (EditText) $(R.id.et_evaluate);
        gvPicture = (MyGridView) $(R.id.gv_picture);
        $(R.id.tv_impression).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        is_pay = getIntent().getBooleanExtra("is_pay", false);
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));

        // The config is built before the grid, because the grid's add handler uses galleryConfig.
        initGallery();
        initGvImage();
    }

    /**
     * 初始化相册选图的参数
     */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Clearing first makes the gallery's list replace the selection instead of
                // extending it.
                receivePicture.clear();
                for (String photo : photoList) {
                    receivePicture.add(photo);
                }
                // 设置图片显示的参数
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
        // Multi-select is capped at four images, cropping is off and the camera button is shown;
        // receivePicture is passed as the current selection.
        galleryConfig = new GalleryConfig.Builder()
                              .imageLoader(new GlideGalleyLoader()) // ImageLoader 加载框架
                              .iHandlerCallBack(iHandlerCallBack) // 监听接口
                              .provider("com.lorvevia.aijia.fileprovider") // provider
                              .pathList(receivePicture) // 记录已选的图片
                              .multiSelect(true) // 是否多选
                              .multiSelect(true, 4) // 配置是否多选的同时 配置多选数量
                              .maxSize(4) // 配置多选时 的多选数量
                              .crop(false) // 快捷开启裁剪功能
                              .crop(false, 1, 1, 500, 500) // 配置裁剪功能的参数
                              .isShowCamera(true) // 是否现实相机按钮
                              .filePath("/aijia/Pictures") // 图片存放路径
                              .build();
    }

    /**
     * 设置图片的参数
     */
    private void initGvImage() {
        // Rebuilt on every change to receivePicture, so a fresh adapter always matches the list.
        mAddAdapter = new AddImageAdapter(mActivity, receivePicture, true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View view, int position) {
                // Refreshes the builder with the current selection and the limit of four before
                // permissions are requested, because granting them opens the gallery with this
                // config.
                galleryConfig.getBuilder().pathList(receivePicture).multiSelect(true).maxSize(4).build();
                // The answer comes back through initCameraPermissions(boolean).
                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(mActivity, ShowImageActivity.class).putExtra("url", receivePicture.get(position)).putExtra("isNoNet", false));
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The position indexes receivePicture, the list the adapter was built over.
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvPicture.setAdapter(mAddAdapter);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_impression:
                // The loaded list arrives in evaluationType(List), which opens the picker dialog.
                presenter.evaluationType(); // 获取印象列表
                break;
            case R.id.btn_confirm: // 评价
                // Each score is turned into a string by concatenation, so a score of 4 is sent as
                // "4"; the images go as the receivePicture list itself.
                presenter.evaluation(order, 
                    UIUtils.getStrTextView(tvImpression),
                    UIUtils.getStrEditView(etEvaluate), 
                    receivePicture,
                    sbAttitude.getScore() + "", 
                    sbQuality.getScore() + "", 
                    sbSpeed.getScore() + "");
                break;
            default:
                break;
        }
    }

    @Override
    public void initCameraPermissions(boolean pass) {
        // The gallery opens only after permission is granted; a refusal shows a toast instead.
        if (pass) {
            // 拍照
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void evaluationType(final List<CancelReasonEntity> dataList) {
        // Names are added in the same order as dataList, so a position in the dialog matches the
        // entity at that index.
        final List<String> typeList = new ArrayList<>();
        for (CancelReasonEntity model : dataList) {
            String value = CommonUtils.formatNull(model.getName());
            typeList.add(value);
        }

        final DialogSelectOne oneType = new DialogSelectOne(mActivity);
        // setCarPropertyList fills the dialog with typeList and registers the click handler for
        // its rows.
        oneType.setCarPropertyList(typeList, new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen label is what the confirm button later reads from tvImpression and
                // submits.
                tvImpression.setText(typeList.get(position));
                oneType.dismiss();
            }
        });
        oneType.show();
    }

    @Override
    public void evaluation() {
        // When is_pay is true, the second setResult overrides 107, so the caller receives 120 for
        // a paid order and 107 otherwise.
        setResult(107);
        if(is_pay){
            setResult(120);
        }
        finish();
    }

}
