/*
 * Shows the signed-in user's profile page, or a login prompt for tourists, and routes taps on its
 * grid and buttons to other screens. Many of those routes send tourists to login instead. For
 * signed-in users it asks the presenter for profile data and fills in the avatar, background,
 * name, phone and points progress. Changing the background follows a chain of steps: a confirm
 * dialog, a presenter permission check, then initPermissions opens the gallery. The first picked
 * image is compressed with Luban and uploaded over OkHttp, and the result goes through MyHandler
 * to the presenter, which reports back in saveBackgroundImg.
 */
package com.lorvevia.aijia.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.login.RoleSelectionActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.activity.user.my.CommonProblemActivity;
import com.lorvevia.aijia.activity.user.my.FeedBackActivity;
import com.lorvevia.aijia.activity.user.my.MyAddressActivity;
import com.lorvevia.aijia.activity.user.my.SetUpActivity;
import com.lorvevia.aijia.activity.user.my.SignActivity;
import com.lorvevia.aijia.activity.user.my.VersionUpdateActivity;
import com.lorvevia.aijia.activity.user.my.VoucherActivity;
import com.lorvevia.aijia.activity.user.my.WalletActivity;
import com.lorvevia.aijia.adapter.GvOptionAdapter;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BaseFragment;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.dialog.SharePopWindow;
import com.lorvevia.aijia.mvp.presenter.MyUserPresenterImpl;
import com.lorvevia.aijia.mvp.view.MyUserView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.entity.BaseInfoEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.RoundedRectProgressBar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements MyUserView so the presenter can report results back through baseInfo,
 * saveBackgroundImg, initPermissions, initCallPermissions and recommend.
 */
public class MyUserFragment extends BaseFragment<MyUserPresenterImpl, MyUserView> implements MyUserView {


    /**
     * Exactly one of these two layouts is visible, chosen once in initView from the tourist flag.
     */
    RelativeLayout layoutLogin;
    RelativeLayout layoutTourist;
    ImageView ivBack;
    TextView tvCommon;
    CircleImageView ivImage;
    TextView tvName ;
    TextView tvId;
    TextView tvSchedule;
    RoundedRectProgressBar pbBar;
    RelativeLayout layoutPbBar;
    MyGridView gvOption;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Holds the latest gallery selection and is also handed to the gallery builder as its
     * pathList; only index 0 is ever read.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();
    /**
     * Created only for signed-in users in initData; carries upload and compression results from
     * background threads back to this fragment.
     */
    MyHandler myHandler;

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_user;
    }

    @Override
    protected boolean isinitData() {
        return true;
    }

    @Override
    protected MyUserPresenterImpl initPresenter() {
        return new MyUserPresenterImpl();
    }

    /**
     * Binds views and click listeners; the tourist or login layout is decided here once, and
     * nothing else in this class switches it later.
     */
    @Override
    protected void initView() {

        layoutLogin = (RelativeLayout) $(R.id.layout_login);
        layoutTourist = (RelativeLayout) $(R.id.layout_tourist);
        ivBack = (ImageView) $(R.id.iv_back);
        tvCommon = (TextView) $(R.id.tv_common);
        ivImage = (CircleImageView) $(R.id.iv_image);
        tvName = (TextView) $(R.id.tv_name);
        tvId = (TextView) $(R.id.tv_id);
        pbBar = (RoundedRectProgressBar) $(R.id.pb_bar);
        tvSchedule = (TextView) $(R.id.tv_schedule);
        layoutPbBar = (RelativeLayout) $(R.id.layout_pb_bar);
        gvOption = (MyGridView) $(R.id.gv_list);
        $(R.id.tv_common_1).setOnClickListener(this);
        $(R.id.layout_tourist).setOnClickListener(this);
        $(R.id.iv_back).setOnClickListener(this);
        $(R.id.iv_set_up).setOnClickListener(this);
        $(R.id.tv_common).setOnClickListener(this);
        $(R.id.btn_sign).setOnClickListener(this);
        $(R.id.tv_clause).setOnClickListener(this);
        $(R.id.tv_update).setOnClickListener(this);
        $(R.id.tv_feedback).setOnClickListener(this);
        $(R.id.tv_about).setOnClickListener(this);

        if (MainUserActivity.mMainUserActivity.isTourist()) {
            layoutLogin.setVisibility(View.GONE);
            layoutTourist.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutTourist.setVisibility(View.GONE);
        }
    }


    /**
     * The grid is built for every user, while the profile request, handler and gallery setup
     * happen only for signed-in users. The handler is created before initGallery, so the callbacks
     * built there always have a handler to post to.
     */
    @Override
    protected void initData() {
        initGridView();
        if(!MainUserActivity.mMainUserActivity.isTourist()){
            presenter.baseInfo();

            myHandler = new MyHandler(this);
            initGallery();
        }
    }

    /**
     * 初始化相册选择WindowDialog的回调
     */
    private void initGallery(){
        // Of these callbacks only onSuccess does any work; cancel, finish and error leave the
        // screen unchanged.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Clearing first means the list holds only the current selection, not earlier
                // picks.
                receivePicture.clear();
                for (String path : photoList) {
                    receivePicture.add(path);
                }
                //取第一张图片
                if(!CommonUtils.isNull(receivePicture)) {
                    String imageUrl = receivePicture.get(0);
                    // The loading dialog opened here is closed by MyHandler, which calls
                    // dismissDialog for every message it gets: success, upload failure or
                    // compression failure.
                    showDialog(false);
                    // Luban's ignoreBy(50) leaves files under 50 KB uncompressed; either way
                    // onSuccess receives a file to upload.
                    Luban.with(BaseApplication.getApplication())
                            .load(new File(imageUrl))
                            .ignoreBy(50)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // OkHttp runs these callbacks on a background thread, so both
                                    // outcomes are posted to myHandler instead of touching views
                                    // here.
                                    HttpClientUtil.upload(file, "group_chat_img", "0", new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // Code 101 makes the handler show the upload-failure
                                            // toast.
                                            myHandler.sendEmptyMessage(101);
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {

                                            // The whole response body is taken as the stored
                                            // picture path; a body can be read only once, so it is
                                            // kept in this local.
                                            String picture_path = CommonUtils.formatNull(response.body().string());


                                            Message msg = Message.obtain();
                                            // Code 1 tells the handler that msg.obj carries the
                                            // uploaded path to save as the background.
                                            msg.what = 1;
                                            msg.obj = picture_path;
                                            myHandler.sendMessage(msg);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Code 103 makes the handler show the compression-failure
                                    // toast.
                                    myHandler.sendEmptyMessage(103);
                                }
                            }).launch();
                }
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
        // Built once and reused each time initPermissions opens the gallery: one image at most,
        // camera entry shown, no cropping, files under the given folder.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.lorvevia.aijia.fileprovider")
                .pathList(receivePicture)
                .multiSelect(false)
                .multiSelect(false, 1)       //配置是否多选、多选个数
                .maxSize(1)
                .crop(false)                //配置是否裁剪
                .crop(false, 1, 1, 500, 500)//配置裁剪比例、大小
                .isShowCamera(true)
                .filePath("/aijia/Pictures")
                .build();

    }

    /**
     * The label array and the icon array are parallel by index, and the click switch below uses
     * the same indices. Reordering one of the three means reordering all of them.
     */
    private void initGridView(){
        final String options[] = {"我的钱包", "抵用券", "推荐有礼", "我的地址", "法律顾问", "客服", "常见问题"};
        GvOptionAdapter adapter = new GvOptionAdapter(mActivity, options, new int[]{R.mipmap.qianbao, R.mipmap.juan, R.mipmap.tuijian, R.mipmap.wdedizhi, R.mipmap.falvguwen, R.mipmap.kefu_1, R.mipmap.changjianwenti});
        gvOption.setAdapter(adapter);

        gvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 need a signed-in user and send tourists to login; positions 4
                // to 6 open for everyone.
                switch (position){
                    case 0://我的钱包
                        if (MainUserActivity.mMainUserActivity.isTourist()) {
                            MainUserActivity.mMainUserActivity.goToLogin();
                        } else {
                            startActivity(new Intent(mActivity, WalletActivity.class));
                        }
                        break;
                    case 1:     //抵用券
                        if (MainUserActivity.mMainUserActivity.isTourist()) {
                            MainUserActivity.mMainUserActivity.goToLogin();
                        } else {
                            startActivity(new Intent(mActivity, VoucherActivity.class));
                        }
                        break;
                    case 2:
                        //推荐有礼
                        if (MainUserActivity.mMainUserActivity.isTourist()) {
                            MainUserActivity.mMainUserActivity.goToLogin();
                        } else {
                            // Both share choices make the same presenter.recommend call; this
                            // view's recommend callback does nothing, and the QQ choice does
                            // nothing at all.
                            final SharePopWindow popWindow = new SharePopWindow(mActivity);
                            popWindow.setOnShareClickListener(new SharePopWindow.OnShareClick() {
                                @Override
                                public void onWeiXin() {
                                    presenter.recommend();
                                    popWindow.dismiss();

                                }

                                @Override
                                public void onQuan() {
                                    presenter.recommend();
                                    popWindow.dismiss();
                                }

                                @Override
                                public void onQQ() {
                                }
                            });
                            // The popup is shown centered in the window that holds the tapped grid
                            // cell.
                            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                        break;
                    case 3:   //我的地址
                        if (MainUserActivity.mMainUserActivity.isTourist()) {
                            MainUserActivity.mMainUserActivity.goToLogin();
                        } else {
                            startActivity(new Intent(mActivity, MyAddressActivity.class));
                        }

                        break;
                    case 4:     //法律顾问
                        startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "7"));
                        break;
                    case 5:
                        //客服
                        showCallDialog();

                        break;
                    case 6:     //常见问题
                        startActivity(new Intent(mActivity, CommonProblemActivity.class));
                        break;
                }
            }
        });

    }




    /**
     * The number shown in the dialog text and the number passed to the presenter are written
     * separately, so both must be changed together. The presenter's permission result comes back
     * in initCallPermissions along with this number.
     */
    public void showCallDialog() {
        final DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("");
        util.setContentCenterText("是否拨打客服电话\n000-55501234");
        util.setYesText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.initCallPermissions(mActivity,"000-55501234");
                util.dismiss();
            }
        });
        util.setNoText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
            }
        });
        util.show();
    }

    /**
     * Reached from showConfirm, which is only reachable for signed-in users, so galleryConfig has
     * already been built in initData.
     */
    @Override
    public void initPermissions(boolean pass) {
       if(pass){
           GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
       }else{
           ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
       }
    }

    /**
     * 显示更换背景图dialog
     */
    private void showConfirm() {
        final DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否修改背景图?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryConfig.getBuilder().maxSize(1).build();
                presenter.initPermissions(mActivity);
                yesOrNoUtil.dismiss();
            }
        });
        yesOrNoUtil.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOrNoUtil.dismiss();
            }
        });
        yesOrNoUtil.show();
    }
        /**
         * Routes taps by view id. The three CommonDetailActivity entries, here and in the grid,
         * differ only by their "type" extra: "1", "2" and "7".
         */
        @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clause:
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "2"));
                break;
            case R.id.iv_back:
                //修改背景图
                if (!MainUserActivity.mMainUserActivity.isTourist())
                    showConfirm();
                break;
            case R.id.tv_update:    //版本更新
                startActivity(new Intent(mActivity, VersionUpdateActivity.class));
                break;
            case R.id.layout_tourist: //未登录界面   点击立即登录
                Intent intentLogin = new Intent(mActivity, LoginDefaultActivity.class);
                // The login screen gets an int extra of 1, while the role-selection entries pass a
                // boolean "is_change" of true.
                intentLogin.putExtra("type", 1);
                startActivity(intentLogin);
                break;
            case R.id.tv_common_1:
                Intent intent_change = new Intent(mActivity, RoleSelectionActivity.class);
                intent_change.putExtra("is_change", true);
                startActivity(intent_change);
                break;
            case R.id.iv_set_up: //设置
                // Request code 8888 is matched in onActivityResult to refresh the profile after
                // settings close.
                startActivityForResult(new Intent(mActivity, SetUpActivity.class), 8888);

                break;
            case R.id.tv_common:    //切换角色
                Intent intent = new Intent(mActivity, RoleSelectionActivity.class);
                intent.putExtra("is_change", true);
                startActivity(intent);
                break;
            case R.id.btn_sign: //签到
                if (MainUserActivity.mMainUserActivity.isTourist()) {
                    MainUserActivity.mMainUserActivity.goToLogin();
                } else {
                    startActivity(new Intent(mActivity, SignActivity.class));
                }
                break;

            case R.id.tv_feedback: //意见反馈
                if (MainUserActivity.mMainUserActivity.isTourist()) {
                    MainUserActivity.mMainUserActivity.goToLogin();
                } else {
                    startActivity(new Intent(mActivity, FeedBackActivity.class));
                }

                break;
            case R.id.tv_about: //关于我们
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "1"));
                break;

        }
    }

    /**
     * Dials only when the presenter reports the call permission as granted; otherwise a toast is
     * shown and nothing else happens.
     */
    @Override
    public void initCallPermissions(boolean isPermission, String phone) {

        if(isPermission){
            presenter.callPhone(mActivity,phone);
        }else{
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }
    /**
     * The profile is reloaded only when request and result codes are both 8888; any other result
     * leaves the shown data as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 8888:
                if (resultCode == 8888) {
                    presenter.baseInfo();
                }
                break;
        }
    }

    @Override
    public void baseInfo(BaseInfoEntity data) {
        // The balance is written to SPUtil under "balance_user" each time profile data arrives, so
        // it follows the latest response.
        SPUtil.put("balance_user", CommonUtils.formatNull(data.getBalance()));

        String name = CommonUtils.formatNull(data.getNickname()); //昵称
        String image = CommonUtils.formatNull(data.getAvatar_img());  //头像
        String image_background = CommonUtils.formatNull(data.getBackground_img());  //背景图
        String id = CommonUtils.formatNull(data.getPhone()); //手机号
        ImgLoaderUtils.displayImage(image_background, ivBack);
        ImgLoaderUtils.displayImage(image, ivImage);
        tvName.setText(name);
        tvId.setText(id);

        // Points progress is current points over the level's points. For example 30 of 120 shows
        // "30/120" and 30*100/120 = 25. Integer division truncates, so 1 of 3 gives 33. A level
        // total of 0 gives 0 rather than dividing by zero, and current above total gives more than
        // 100.
        int current = CommonUtils.formatInt(data.getIntegral());
        BaseInfoEntity.LevelBean levelBean = data.getLevel();
        // Without a level, the progress text and bar keep whatever they showed before.
        if(levelBean!=null) {
            int all = CommonUtils.formatInt(levelBean.getIntegral());
            tvSchedule.setText(current + "/" + all);
            int progress = all > 0 ? current * 100 / all : 0;
            pbBar.setProgress(progress);
        }
    }

    /**
     * Called after the presenter saves the uploaded path; only the header image changes, and no
     * other profile field is reloaded.
     */
    @Override
    public void saveBackgroundImg(String background_img) {
        ImgLoaderUtils.displayImage(background_img, ivBack);
    }

    /**
     * Sharing needs no follow-up on this screen, so the presenter's recommend result is ignored.
     */
    @Override
    public void recommend() {

    }



    /**
     * Static with a weak reference, so queued messages do not keep a destroyed fragment alive. The
     * no-argument Handler constructor binds to the looper of the thread that runs initData.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment>viewReference;
        public MyHandler(Fragment activity) {
            this.viewReference = new WeakReference<Fragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because only MyUserFragment constructs this handler, passing itself.
            MyUserFragment activity = (MyUserFragment) viewReference.get();
            // If the fragment is already gone, the message is dropped without dismissing a dialog
            // or showing a toast.
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            activity.dismissDialog();
            switch (msg.what) {
                case 1://修改背景图
                    // The path string is passed on to the presenter, whose reply comes back
                    // through saveBackgroundImg.
                    String picture = CommonUtils.formatNull(msg.obj);
                    activity.presenter.saveBackgroundImg(picture);
                    break;
                case 101:
                    ToastUtils.showToastShort("图片上传失败,请移至网络较好的环境再次保存上传图片");
                    break;
                case 103:
                    ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片");
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
