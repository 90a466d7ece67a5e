/*
 * Collects a master's real-name verification form and sends it to the presenter on confirm. The
 * form holds typed fields, a gender and region picked from dialogs, front and back ID photos, any
 * number of certificate photos, and a set of toggled work types. Each photo goes from a single
 * gallery pick to Luban compression, then to HttpClientUtil.upload. The upload callback posts a
 * MyHandler message whose what (1, 2 or 3) says which slot takes the returned path, while 101 and
 * 102 report upload and compression failures. mField is shared by both work-type adapters: grid
 * taps flip each item's status flag, and submit reads it.
 */
package com.lorvevia.aijia.activity.master.my;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.master.GvMasterType2Adapter;
import com.lorvevia.aijia.adapter.master.LvCertificateAdapter;
import com.lorvevia.aijia.adapter.master.LvFieldAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.dialog.DialogSelectOne;
import com.lorvevia.aijia.mvp.presenter.AuthenticationPresenterImpl;
import com.lorvevia.aijia.mvp.view.AuthenticationView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.addressdialog.AddressDialog;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.MyListView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AuthenticationActivity extends BaseActivity<AuthenticationPresenterImpl, AuthenticationView> implements AuthenticationView {
    EditText etName;
    EditText etAge;
    TextView tvChoiceGender;
    EditText etPhone;
    TextView tvChoiceArea;
    EditText etWorkLife;
    EditText etCardNumber;
    ImageView ivFontImage;
    ImageView ivBackImage;
    MyListView lvField;
    MyListView lvCertificate;
    MyGridView gvField;
    /**
     * Set only when the address dialog is confirmed; if no region is picked, empty strings are
     * submitted.
     */
    String province_new = "";
    String city_new = "";
    String area_new = "";
    private AddressDialog districtDialog;
    /**
     * Raw list backing both lvField and gvField adapters; it holds SonBean items after
     * getWorkType, and the grid click and submit code cast to that type.
     */
    List mField = new ArrayList<>();
    LvFieldAdapter mFieldAdapter;
    GvMasterType2Adapter mTypeAdapter;
    LvCertificateAdapter mCertificateAdapter;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Handed to the gallery as its path list and refilled with the picked photo; only its first
     * entry is ever used.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();
    private ArrayList<String> certificateList = new ArrayList<>();
    /**
     * Created in initData, before any gallery can be opened, because every upload outcome reports
     * through it.
     */
    MyHandler myHandler;
    /**
     * Server paths returned by uploads; each stays empty until its upload succeeds and is
     * submitted as it stands.
     */
    String fontImageUrl = "";
    String backImageUrl = "";
    String handImageUrl = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_authentication;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected AuthenticationPresenterImpl initPresenter() {
        return new AuthenticationPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("实名认证");

        etName = $(R.id.et_name);
        etAge = $(R.id.et_age);
        tvChoiceGender = $(R.id.tv_choice_gender);
        etPhone = $(R.id.et_phone);
        tvChoiceArea = $(R.id.tv_choice_area);
        etWorkLife = $(R.id.et_work_life);
        etCardNumber = $(R.id.et_card_number);
        ivFontImage = $(R.id.iv_font_image);
        ivBackImage = $(R.id.iv_back_image);
        lvField = $(R.id.lv_field);
        gvField = $(R.id.gv_field);
        lvCertificate = $(R.id.lv_certificate);
        $(R.id.tv_choice_gender).setOnClickListener(this);
        $(R.id.tv_choice_area).setOnClickListener(this);
        $(R.id.iv_font_image).setOnClickListener(this);
        $(R.id.iv_back_image).setOnClickListener(this);
        $(R.id.tv_added).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.initCameraPermissions(mActivity);
        // Must exist before initGallery can run, since the compression and upload callbacks post
        // to it.
        myHandler = new MyHandler(this);
        initDialog();
        initLvField();
        initLvCertificate();
        // The result arrives in getWorkType, which fills mField for the grid.
        presenter.getWorkType();
    }

    private void initDialog() {
        districtDialog = new AddressDialog(this);
        districtDialog.setOnClick(new AddressDialog.OnClick() {
            @Override
            public void onConfirm(String province, String city, String area, String address) {
                // The label shows the three names joined with no separator, while the parts are
                // kept apart for submission.
                tvChoiceArea.setText(province + city + area);
                province_new = province;
                city_new = city;
                area_new = area;
            }
        });
    }

    private void initLvField() {
        mFieldAdapter = new LvFieldAdapter(mActivity, mField);
        lvField.setAdapter(mFieldAdapter);

        // Same list as the lvField adapter, so a change to mField shows in whichever adapter is
        // notified.
        mTypeAdapter = new GvMasterType2Adapter(mActivity, mField);
        gvField.setAdapter(mTypeAdapter);

        gvField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionGv, long id) {

                GetRepairTypeBean.SonBean sonBean = (GetRepairTypeBean.SonBean) mField.get(positionGv);
                // Any status other than 0 counts as selected and toggles to 0; e.g. 0 becomes 1,
                // but 2 becomes 0. Submit only picks items whose status is exactly 1.
                int status = CommonUtils.formatInt(sonBean.getStatus());
                if (status == 0) {
                    sonBean.setStatus(1);
                } else {
                    sonBean.setStatus(0);
                }

                mTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initLvCertificate() {
        mCertificateAdapter = new LvCertificateAdapter(mActivity, certificateList);
        lvCertificate.setAdapter(mCertificateAdapter);

        mCertificateAdapter.setOnDeleteClickListener(new LvCertificateAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                certificateList.remove(position);
                mCertificateAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * type picks the target slot (1 front ID, 2 back ID, 3 append certificate) and travels to
     * MyHandler as message.what.
     */
    private void initGallery(final int type) {
        // Emptied before opening so the list given to pathList starts with no earlier selection.
        receivePicture.clear();
        IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> photoList) {
                receivePicture.clear();
                for (String s : photoList) {
                    receivePicture.add(s);
                }
                // Only the first picked path is uploaded; the gallery is set to allow one picture.
                if (!CommonUtils.isNull(receivePicture)) {
                    String imageUrl = receivePicture.get(0);

                    //鲁班压缩图片
                    showDialog(false);
                    // In Luban, ignoreBy(50) leaves files of 50 KB or less uncompressed and passes
                    // them through as they are.
                    Luban.with(BaseApplication.getApplication()).load(new File(imageUrl)).ignoreBy(50).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩成功后调用，返回压缩后的图片文件

                            HttpClientUtil.upload(file, "auth", "0", new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    myHandler.sendEmptyMessage(101);
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // OkHttp calls onResponse for any HTTP reply, error statuses
                                    // included, so the body text is taken as the path whatever it
                                    // holds; MyHandler ignores an empty one.
                                    String picture_path = CommonUtils.formatNull(response.body().string());

                                    Message message = new Message();
                                    // Carries the slot chosen by initGallery's argument, so one
                                    // callback serves all three image targets.
                                    message.what = type;
                                    message.obj = picture_path;
                                    myHandler.sendMessage(message);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            //当压缩过程出现问题时调用
                            myHandler.sendEmptyMessage(102);

                        }
                    }).launch();

                }

            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {

            }

        };


        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.lorvevia.aijia.fileprovider")
                .pathList(receivePicture)
                .multiSelect(false)
                .multiSelect(false, 1)
                .maxSize(1)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/aijia/Pictures")
                .build();

        galleryConfig.getBuilder().isOpenCamera(false).isShowCamera(true).maxSize(1).build();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
    }


    /**
     * 设置性别
     */
    public void showGender() {
        // The tapped label text itself goes into tvChoiceGender, and submit reads that text, so
        // the gender is sent as the displayed word.
        final List<String> typeList = new ArrayList<>();
        typeList.add("男");
        typeList.add("女");

        final DialogSelectOne oneType = new DialogSelectOne(mActivity);
        oneType.setCarPropertyList(typeList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvChoiceGender.setText(typeList.get(position));
                oneType.dismiss();
            }
        });
        oneType.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //提交
            case R.id.btn_confirm:

                //资质证书
                String skills_certificate_set = "";
                // Joins certificate paths with commas; e.g. ["a.jpg","b.jpg"] becomes
                // "a.jpg,b.jpg". Checking whether the accumulator is empty keeps a leading comma
                // off the first item.
                for (String picture : certificateList) {
                    if (CommonUtils.isNull(skills_certificate_set)) {
                        skills_certificate_set = picture;
                    } else {
                        skills_certificate_set = skills_certificate_set + "," + picture;
                    }
                }

                String select_ids = "";

                // Collects ids of items with status 1; e.g. ids 3 (status 1), 5 (0), 7 (1) give
                // "3,7". The cast holds only while mField contains SonBean items.
                for (Object obj : mField) {

                    GetRepairTypeBean.SonBean bean = (GetRepairTypeBean.SonBean) obj;
                    int status = bean.getStatus();
                    String id = CommonUtils.formatNull(bean.getId());
                    if (status == 1) {
                        if (CommonUtils.isNull(select_ids)) {
                            select_ids = id;
                        } else {
                            select_ids = select_ids + "," + id;
                        }

                    }

                }


                // Argument order must match the presenter's authentication signature; untouched
                // fields and photos not yet uploaded go out as empty strings.
                presenter.authentication(UIUtils.getStrEditView(etName),
                        UIUtils.getStrEditView(etAge),
                        UIUtils.getStrTextView(tvChoiceGender),
                        UIUtils.getStrEditView(etWorkLife),
                        UIUtils.getStrEditView(etPhone),
                        UIUtils.getStrEditView(etCardNumber),
                        fontImageUrl,
                        backImageUrl,
                        skills_certificate_set,
                        select_ids,
                        province_new,
                        city_new,
                        area_new
                );
                break;

            //选择性别
            case R.id.tv_choice_gender:
                showGender();
                break;

            //选择地址
            case R.id.tv_choice_area:
                districtDialog.open();
                break;

            //上传身份证
            case R.id.iv_font_image:
                // These codes must match the cases in MyHandler.handleMessage.
                initGallery(1);
                break;
            case R.id.iv_back_image:
                initGallery(2);
                break;
            case R.id.tv_added:
                initGallery(3);
                break;

        }
    }


    @Override
    public void authentication() {
        finish();
    }

    @Override
    public void getRepairType(List<GetRepairTypeBean> postList, String keyword) {
        // Replaces the shared list and refreshes only the lvField adapter.
        mField.clear();
        mField.addAll(postList);
        mFieldAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWorkType(List<GetRepairTypeBean.SonBean> postList) {
        // Replaces the shared list with new beans, so earlier grid selections are discarded, and
        // refreshes only the grid adapter.
        mField.clear();
        mField.addAll(postList);
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void initCameraPermissions(boolean pass) {
        if (!pass) {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }


    /**
     * Static, with a weak reference to the activity, so queued messages don't hold the activity
     * itself in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AuthenticationActivity activity = (AuthenticationActivity) viewReference.get();
            // Runs for every message code, closing the dialog opened before compression whether
            // the upload worked or failed.
            activity.dismissDialog();
            String picture = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    // An empty path leaves the current image and URL unchanged.
                    if (!CommonUtils.isNull(picture)) {
                        activity.fontImageUrl = picture;
                        ImgLoaderUtils.displayImage(activity.fontImageUrl, activity.ivFontImage);
                    }
                    break;
                case 2:
                    if (!CommonUtils.isNull(picture)) {
                        activity.backImageUrl = picture;
                        ImgLoaderUtils.displayImage(activity.backImageUrl, activity.ivBackImage);
                    }
                    break;
                case 3:
                    if (!CommonUtils.isNull(picture)) {
                        activity.certificateList.add(picture);
                        activity.mCertificateAdapter.notifyDataSetChanged();
                    }
                    break;
                case 101:
                    ToastUtils.showToastShort("图片上传失败,请移至网络较好的环境再次保存上传图片");
                    break;
                case 102:
                    ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片");
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
