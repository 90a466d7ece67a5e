/*
 * A "my" screen for the master role: it shows the profile, balance, points progress and membership
 * state that the presenter loads, and routes each menu tap to another screen. The static
 * MainMasterActivity.mMainMasterActivity.isTourist flag picks the login or tourist layout and
 * makes gated actions call goToLogin instead. Loading runs presenter.masterBaseInfo(), and the
 * presenter calls back masterBaseInfo(entity) to fill the views. A new background goes through the
 * chain showConfirm, permission check, gallery pick, Luban compression, HTTP upload and a
 * MyHandler message, then presenter.saveBackgroundImg, and ends in saveBackgroundImg(url), which
 * displays the image.
 */
package com.lorvevia.aijia.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.login.RoleSelectionActivity;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.master.my.AuthenticationActivity;
import com.lorvevia.aijia.activity.master.my.MasterWalletActivity;
import com.lorvevia.aijia.activity.master.my.MemberServicesActivity;
import com.lorvevia.aijia.activity.master.my.MyFollowActivity;
import com.lorvevia.aijia.activity.master.my.MyReleaseActivity;
import com.lorvevia.aijia.activity.master.my.RedBagActivity;
import com.lorvevia.aijia.activity.user.my.CashActivity;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.activity.user.my.FeedBackActivity;
import com.lorvevia.aijia.activity.user.my.SetUpActivity;
import com.lorvevia.aijia.activity.user.my.SignActivity;
import com.lorvevia.aijia.activity.user.my.VersionUpdateActivity;
import com.lorvevia.aijia.adapter.GvOptionAdapter;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BaseFragment;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.dialog.SharePopWindow;
import com.lorvevia.aijia.mvp.presenter.MyMasterPresenterImpl;
import com.lorvevia.aijia.mvp.view.MyMasterView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.RoundedRectProgressBar;
import com.lorvevia.aijia.util.view.StartBar;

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

/**
 * Acts as both the view that MyMasterPresenterImpl calls back and the click listener for the ids
 * registered in initView.
 */
public class MyMasterFragment extends BaseFragment<MyMasterPresenterImpl, MyMasterView> implements MyMasterView {

    ImageView ivBack;
    CircleImageView ivImage;
    TextView tvName, tvId, tvLabor, tvVolume, tvSchedule, tvBalance, tvReward, tvTime;
    StartBar sbBar;
    RoundedRectProgressBar pbBar;
    MyGridView gvOption;
    Button btnVip, btnSign;
    ImageView ivVip, ivHonor;
    RelativeLayout layoutLogin, layoutTourist;
    /**
     * Built only in initData for logged-in users; upload and compression callbacks send to it, so
     * it must exist before a background change can start.
     */
    MyHandler myHandler;
    SwipeRefreshLayout slFresh;
    /**
     * Built once by initGallery; showConfirm rebuilds it through its builder before each pick.
     */
    private GalleryConfig galleryConfig;  //配置类
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Holds the paths from the latest gallery pick; the same list object is also handed to the
     * gallery config as its path list.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_master;
    }

    @Override
    protected boolean isinitData() {
        return true;
    }

    @Override
    protected MyMasterPresenterImpl initPresenter() {
        return new MyMasterPresenterImpl();
    }

    /**
     * Looks up every widget with $ and registers this fragment as the click handler; each id
     * registered here needs a case in onClick, or taps on it do nothing.
     */
    @Override
    protected void initView() {
        slFresh = $(R.id.sl_fresh);
        layoutLogin = $(R.id.layout_login);
        layoutTourist = $(R.id.layout_tourist);

        ivImage = $(R.id.iv_image);
        ivHonor = $(R.id.iv_honor);
        ivVip = $(R.id.iv_vip);
        ivBack = $(R.id.iv_back);
        tvName = $(R.id.tv_name);
        sbBar = $(R.id.sb_bar);
        tvId = $(R.id.tv_id);

        tvLabor = $(R.id.tv_labor);
        tvVolume = $(R.id.tv_volume);
        pbBar = $(R.id.pb_bar);
        tvSchedule = $(R.id.tv_schedule);
        btnSign = $(R.id.btn_sign);
        tvBalance = $(R.id.tv_balance);
        tvReward = $(R.id.tv_reward);
        gvOption = $(R.id.gv_list);
        btnVip = $(R.id.btn_vip);
        tvTime = $(R.id.tv_time);
        $(R.id.tv_common_1).setOnClickListener(this);
        $(R.id.layout_tourist).setOnClickListener(this);
        $(R.id.iv_back).setOnClickListener(this);
        $(R.id.iv_set_up).setOnClickListener(this);
        $(R.id.tv_common).setOnClickListener(this);
        $(R.id.btn_vip).setOnClickListener(this);
        $(R.id.btn_sign).setOnClickListener(this);
        $(R.id.layout_balance).setOnClickListener(this);
        $(R.id.layout_reward).setOnClickListener(this);
        $(R.id.tv_cash).setOnClickListener(this);
        $(R.id.tv_clause).setOnClickListener(this);
        $(R.id.tv_update).setOnClickListener(this);
        $(R.id.tv_feedback).setOnClickListener(this);
        $(R.id.tv_about).setOnClickListener(this);

        // Pull to refresh reloads the profile only for logged-in users; tourists just see the
        // spinner stop.
        slFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!MainMasterActivity.mMainMasterActivity.isTourist) {
                    presenter.masterBaseInfo();
                }
                // Stops the spinner at once instead of waiting for the request, so a slow or
                // failed load never leaves it spinning.
                slFresh.setRefreshing(false);
            }
        });


        // Exactly one of the two header layouts is visible, chosen by the tourist flag at the
        // moment the view is built.
        if (MainMasterActivity.mMainMasterActivity.isTourist) {
            layoutLogin.setVisibility(View.GONE);
            layoutTourist.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutTourist.setVisibility(View.GONE);
        }
    }

    /**
     * The grid is set up for everyone, but the profile request, the handler and the gallery exist
     * only when the user is not a tourist.
     */
    @Override
    protected void initData() {
        initGridView();
        if (!MainMasterActivity.mMainMasterActivity.isTourist) {
            presenter.masterBaseInfo();
            // Created on the thread that runs initData, so it binds to that thread's Looper; later
            // messages from network threads are handled there, where touching views is allowed.
            myHandler = new MyHandler(MyMasterFragment.this);
            initGallery();
        }
    }


    //初始化相册
    private void initGallery() {
        // Only onSuccess does work; the other gallery events are left empty.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Replaces the previous selection rather than appending, so index 0 is always the
                // newest pick.
                receivePicture.clear();
                for (String s : photoList) {
                    receivePicture.add(s);
                }
                // With an empty selection nothing happens and no progress dialog is shown.
                if (!CommonUtils.isNull(receivePicture)) {
                    String imageUrl = receivePicture.get(0);
                    // The dialog shown here is closed only by MyHandler, which calls dismissDialog
                    // for every message it handles, so each outcome below must end in a handler
                    // message.
                    showDialog(false);
                    // Luban compresses the chosen file before upload; ignoreBy(50) leaves files
                    // under 50 KB as they are.
                    Luban.with(BaseApplication.getApplication())
                            .load(new File(imageUrl))
                            .ignoreBy(50)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // OkHttp runs these callbacks on a background thread, so they
                                    // only post messages and never touch views directly.
                                    HttpClientUtil.upload(file, "group_chat_img", "0", new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // Message 101 makes the handler close the dialog and
                                            // show the upload failure toast.
                                            myHandler.sendEmptyMessage(101);
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            // The raw response body is taken as the new image path
                                            // and sent to the handler in message 1, which passes
                                            // it to presenter.saveBackgroundImg.
                                            String picture_path = CommonUtils.formatNull(response.body().string());

                                            Message msg = Message.obtain();
                                            msg.what = 1;
                                            msg.obj = picture_path;
                                            myHandler.sendMessage(msg);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Message 103 reports a compression failure; no upload is
                                    // tried.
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

        // Single image, at most one, no crop, camera entry shown; the provider string must match
        // the app's FileProvider authority so camera captures can be shared, and photos are saved
        // under the given folder.
        galleryConfig = new GalleryConfig.Builder()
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
    }


    /**
     * Builds the seven option tiles; the labels and icon ids are matched by index, so both arrays
     * must keep the same order and length.
     */
    private void initGridView() {

        String[] options = new String[]{"推荐有礼", "我的发布", "我的关注", "实名认证", "接单教程", "法律顾问", "客服"};
        GvOptionAdapter adapter = new GvOptionAdapter(mActivity, options, new int[]{R.mipmap.tuijian,
                R.mipmap.wdefabu, R.mipmap.guanzhu, R.mipmap.renzheng, R.mipmap.jiaocheng, R.mipmap.falvguwen, R.mipmap.kefu_1});
        gvOption.setAdapter(adapter);
        gvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The position follows the arrays above: 0 to 3 need a logged-in user, 4 and 5
                // open detail pages for everyone, and 6 offers the phone call.
                switch (position) {
                    case 0:
                        if (MainMasterActivity.mMainMasterActivity.isTourist) {
                            MainMasterActivity.mMainMasterActivity.goToLogin();
                        } else {
                            // Both share targets call presenter.recommend; when it finishes, the
                            // recommend() callback reloads the profile so the numbers stay
                            // current.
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
                            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                        break;
                    case 1:
                        if (MainMasterActivity.mMainMasterActivity.isTourist) {
                            MainMasterActivity.mMainMasterActivity.goToLogin();
                        } else {
                            startActivity(new Intent(mActivity, MyReleaseActivity.class));
                        }
                        break;
                    case 2:
                        if (MainMasterActivity.mMainMasterActivity.isTourist) {
                            MainMasterActivity.mMainMasterActivity.goToLogin();
                        } else {
                            startActivity(new Intent(mActivity, MyFollowActivity.class));
                        }
                        break;
                    case 3:
                        if (MainMasterActivity.mMainMasterActivity.isTourist) {
                            MainMasterActivity.mMainMasterActivity.goToLogin();
                        } else {
                            startActivity(new Intent(mActivity, AuthenticationActivity.class));
                        }
                        break;
                    // The "type" extra picks which content CommonDetailActivity shows; this screen
                    // uses "4" and "7" here and "2" and "1" in onClick.
                    case 4:
                        startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "4"));
                        break;
                    case 5:
                        startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "7"));
                        break;
                    case 6:
                        showCallDialog();
                        break;
                }
            }
        });
    }

    /**
     * The presenter checks the call permission first and answers through initCallPermissions,
     * which dials only if permission was granted.
     */
    public void showCallDialog() {
        final DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("");
        util.setContentCenterText("是否拨打客服电话\n000-00000000");
        util.setYesText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.initCallPermissions(mActivity, "000-00000000");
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
     * Clears the ButterKnife bindings when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * SetUpActivity, MemberServicesActivity and RedBagActivity are started with request code 8888;
     * only a result code of 8888 reloads the profile, so any other result leaves the shown data
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 8888:
                if (resultCode == 8888) {
                    presenter.masterBaseInfo();
                }
                break;
        }
    }

    /**
     * First step of the background change; "yes" asks the presenter for storage and camera
     * permissions, and the answer comes back through initPermissions.
     */
    private void showConfirm() {
        final DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否修改背景图?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the config with max size 1 right before opening, so the picker again
                // allows a single image.
                galleryConfig.getBuilder()
                        .maxSize(1)
                        .build();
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
     * Ids that do not appear below are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clause:
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "2"));
                break;
            case R.id.layout_balance:
                if (MainMasterActivity.mMainMasterActivity.isTourist) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                } else {
                    startActivity(new Intent(mActivity, MasterWalletActivity.class));
                }
                break;
            // Tapping the background image offers a change only to logged-in users; tourists get
            // no reaction, not even the login redirect.
            case R.id.iv_back:
                if (!MainMasterActivity.mMainMasterActivity.isTourist) {
                    showConfirm();
                }
                break;
            case R.id.tv_update:
                startActivity(new Intent(mActivity, VersionUpdateActivity.class));
                break;
            // The tourist header opens the login screen with an int "type" of 2.
            case R.id.layout_tourist:
                Intent intentLogin = new Intent(mActivity, LoginDefaultActivity.class);
                intentLogin.putExtra("type", 2);
                startActivity(intentLogin);
                break;

            // Both role switch entries open RoleSelectionActivity with "is_change" set, so it runs
            // as a role change rather than a first choice.
            case R.id.tv_common_1:
                Intent intent_change = new Intent(mActivity, RoleSelectionActivity.class);
                intent_change.putExtra("is_change", true);
                startActivity(intent_change);
                break;

            // Started for a result so that returning with code 8888 refreshes the profile in
            // onActivityResult.
            case R.id.iv_set_up:
                startActivityForResult(new Intent(mActivity, SetUpActivity.class), 8888);
                break;

            case R.id.tv_common:
                Intent intent = new Intent(mActivity, RoleSelectionActivity.class);
                intent.putExtra("is_change", true);
                startActivity(intent);
                break;

            case R.id.btn_vip:
                if (MainMasterActivity.mMainMasterActivity.isTourist) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                } else {
                    startActivityForResult(new Intent(mActivity, MemberServicesActivity.class), 8888);
                }
                break;

            case R.id.btn_sign:
                if (MainMasterActivity.mMainMasterActivity.isTourist) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                } else {
                    startActivity(new Intent(mActivity, SignActivity.class));
                }
                break;

            case R.id.layout_reward:
                if (MainMasterActivity.mMainMasterActivity.isTourist) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                } else {
                    startActivityForResult(new Intent(mActivity, RedBagActivity.class), 8888);
                }
                break;

            case R.id.tv_cash:
                if (MainMasterActivity.mMainMasterActivity.isTourist) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                } else {
                    startActivity(new Intent(mActivity, CashActivity.class));
                }
                break;

            case R.id.tv_feedback:
                if (MainMasterActivity.mMainMasterActivity.isTourist) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                } else {
                    startActivity(new Intent(mActivity, FeedBackActivity.class));
                }
                break;

            case R.id.tv_about:
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "1"));
                break;
        }
    }

    /**
     * Called by the presenter with the loaded profile; data.getLevel() must not be null, because
     * its integral and img are read without a check.
     */
    @Override
    public void masterBaseInfo(MasterBaseInfoEntity data) {
        String name = CommonUtils.formatNull(data.getNickname());
        String image = CommonUtils.formatNull(data.getAvatar_img());
        String image_background = CommonUtils.formatNull(data.getBackground_img());
        String phone = CommonUtils.formatNull(data.getPhone());
        String labour = CommonUtils.formatNull(data.getLabour());
        String volume = CommonUtils.formatNull(data.getOrder_num());
        String balance = CommonUtils.formatNull(data.getBalance());
        String reward = CommonUtils.formatNull(data.getReward());
        int current = CommonUtils.formatInt(data.getIntegral());  //当前积分
        // The points needed for the current level; together with current it drives the
        // "current/all" text and the progress bar.
        int all = CommonUtils.formatInt(data.getLevel().getIntegral());  //总积分
        String honor = CommonUtils.formatNull(data.getLevel().getImg());   //勋章
        int star = data.getStar();

        // Background, avatar and level badge images are loaded from the returned URLs.
        ImgLoaderUtils.displayImage(image_background, ivBack);
        ImgLoaderUtils.displayImage(image, ivImage);
        ImgLoaderUtils.displayImage(honor, ivHonor);

        tvName.setText(name);
        tvId.setText(phone);
        tvVolume.setText(volume);
        tvLabor.setText(labour);
        tvLabor.setText(labour);
        tvBalance.setText(balance + "元");
        tvReward.setText(reward + "个");
        // The star rating from the entity is drawn by StartBar.
        sbBar.setCore(star);
        String num = current + "/" + all;
        tvSchedule.setText(num);
        // Percent rounded down by integer division, e.g. 30 of 120 gives 3000/120 = 25; a zero
        // total gives 0 instead of dividing by zero.
        int progress = all == 0 ? 0 : (current * 100 / all);
        pbBar.setProgress(progress);

        // The due date is formatted and set even for non-members; the branch below only decides
        // whether it is visible.
        String create_time = DateFormatUtil.longToYYYYMMDD(CommonUtils.formatNull(data.getMember_due_time()));
        tvTime.setText(create_time);

        // Only is_member equal to 1 counts as a member; any other value shows the plain membership
        // button.
        int is_member = data.getIs_member();
        if (is_member == 1) {
            btnVip.setText("会员续费");
            tvTime.setVisibility(View.VISIBLE);
            ivVip.setVisibility(View.VISIBLE);
        } else {
            btnVip.setText("会员服务");
            // INVISIBLE keeps the date's space in the layout, while the VIP icon is removed with
            // GONE.
            tvTime.setVisibility(View.INVISIBLE);
            ivVip.setVisibility(View.GONE);
        }
    }


    /**
     * Answer to presenter.initCallPermissions from showCallDialog; the phone number given to the
     * presenter comes back here unchanged.
     */
    @Override
    public void initCallPermissions(boolean isPermission, String phone) {
        if (isPermission) {
            presenter.callPhone(mActivity, phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }

    /**
     * Last step of the background change; the presenter calls this after saving, with the path it
     * stored.
     */
    @Override
    public void saveBackgroundImg(String background_img) {
        ImgLoaderUtils.displayImage(background_img, ivBack);
    }

    /**
     * Answer to presenter.initPermissions from showConfirm; only when permission is granted does
     * the gallery open with the config that calls iHandlerCallBack.
     */
    @Override
    public void initPermissions(boolean pass) {
        if (pass) {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }

    /**
     * Called after a share recommendation completes; reloading the profile refreshes the values
     * shown.
     */
    @Override
    public void recommend() {
        presenter.masterBaseInfo();
    }

    /**
     * Static and holding only a WeakReference, so queued upload messages do not keep a destroyed
     * fragment in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> viewReference;

        public MyHandler(Fragment activity) {
            this.viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyMasterFragment activity = (MyMasterFragment) viewReference.get();
            // If the fragment is already gone, the message is dropped and no dialog or toast is
            // touched.
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            // Closes the dialog opened in onSuccess whatever the outcome, including message codes
            // not listed below.
            activity.dismissDialog();
            switch (msg.what) {
                case 1:
                    // Message 1 carries the uploaded image path in obj; the presenter saves it and
                    // then calls saveBackgroundImg to display it.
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
