/*
 * Runs the launch flow: a permission check, then either a first-run image guide or a short splash,
 * both leading to RoleSelectionActivity. On API 23 and later, initData goes through
 * checkPermission and onRequestPermissionsResult before reaching startSkip; older versions call
 * startSkip directly. startSkip reads the isFirst preference. On first run it fills a ViewPager
 * with five full-bleed images and page dots, and the last page's button clears isFirst and moves
 * on. Otherwise, with a network connection, a Timer ticks once a second on a background thread and
 * posts each tick to MyHandler on the main thread. The third tick cancels the timer and calls
 * isLogin.
 */
package com.lorvevia.aijia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.CommonDialog;
import com.lorvevia.aijia.mvp.presenter.LoginPresenterImpl;
import com.lorvevia.aijia.util.NetworkUtil;
import com.lorvevia.aijia.util.PermissionUtil;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseActivity {
    RelativeLayout ivStart, layoutStart;
    LinearLayout llContainer;
    TextView ivGoTo;                    //跳转
    ViewPager vpGuide;                  //引导页
    private List<ImageView> mImgList;
    /**
     * Page whose dot is highlighted; starting at 0 means the first dot is selected when the dots
     * are built.
     */
    private int mCurrentIndex = 0;
    /**
     * Five guide pages; this length drives both the pager and the dot row, which has one fewer
     * entry.
     */
    private int[] imgArray = new int[]{R.mipmap.image_1, R.mipmap.image_2, R.mipmap.image_3, R.mipmap.image_4, R.mipmap.image_5};

    @Override
    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected int getContentView() {
        isSetBar = false;
        return R.layout.activity_welcome;
    }

    @Override
    protected LoginPresenterImpl initPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // When the screen is launched onto an existing task this copy closes, but finish() only
        // schedules that, so the setup below still runs.
        if (!isTaskRoot()) {
            finish();
        }
        ivStart = $(R.id.layout_iv_start);
        vpGuide = $(R.id.vp_guide);
        llContainer = $(R.id.ll_container);
        ivGoTo = $(R.id.iv_go_to);
        layoutStart = $(R.id.layout_start);
        // Created here on the main thread, so messages posted from the timer thread are handled on
        // the UI thread.
        myHandler = new MyHandler(this);
        ivGoTo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_to:
                // Clearing isFirst makes later launches take the splash branch of startSkip
                // instead of the guide.
                SPUtil.put("isFirst", false);
                Intent intent = new Intent(mActivity, RoleSelectionActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runtime permissions exist only from API 23 (M); earlier versions go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            startSkip();
        }
    }

    private void startSkip() {
        // Defaults to true, so a fresh install sees the guide.
        boolean isFirst = (boolean) SPUtil.get("isFirst", true);
        if (isFirst) {
            ivStart.setVisibility(View.GONE);
            layoutStart.setVisibility(View.VISIBLE);
            mImgList = new ArrayList<>();
            for (int i = 0; i < imgArray.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(imgArray[i]);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImgList.add(imageView);
                // The last page gets no dot: with five images the loop adds four dots, because
                // that page shows the go-to button instead.
                if (i != imgArray.length - 1) {
                    //小点
                    final Button dot = (Button) View.inflate(mActivity, R.layout.item_btn, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.width = UIUtils.px2dp(30);
                    layoutParams.height = UIUtils.px2dp(30);
                    layoutParams.leftMargin = UIUtils.px2dp(20);
                    layoutParams.gravity = Gravity.CENTER;
                    dot.setLayoutParams(layoutParams);
                    if (i == mCurrentIndex) {
                        dot.setBackgroundResource(R.drawable.select_point_start);
                    } else {
                        dot.setBackgroundResource(R.drawable.unselect_point_start);
                    }
                    llContainer.addView(dot);
                }
            }
            vpGuide.setAdapter(new MyAdapter(mImgList));
            vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentIndex = position;
                    // For position 4 the dot row is hidden and the go-to button shown. For 0 to 3
                    // the button is hidden and the dot at the same index is highlighted, which
                    // works because dot i belongs to page i.
                    if (position == imgArray.length - 1) {
                        llContainer.setVisibility(View.GONE);
                        ivGoTo.setVisibility(View.VISIBLE);
                    } else {
                        llContainer.setVisibility(View.VISIBLE);
                        ivGoTo.setVisibility(View.GONE);
                        for (int i = 0; i < llContainer.getChildCount(); i++) {
                            Button btn = (Button) llContainer.getChildAt(i);
                            if (i == position) {
                                btn.setBackgroundResource(R.drawable.select_point_start);
                            } else {
                                btn.setBackgroundResource(R.drawable.unselect_point_start);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            ivStart.setVisibility(View.VISIBLE);
            layoutStart.setVisibility(View.GONE);
            if (NetworkUtil.isNetworkConnected(this)) {
                timer = new Timer();
                // The task first runs at delay 0 and then every 1000 ms, so index reaches 3 on the
                // third run, about 2 seconds in.
                timer.schedule(task, 0, 1000);
            } else {
                // Without a network the timer never starts; the dialog is shown with finish as its
                // callback instead.
                new CommonDialog(1, this).showDialog1(() -> finish(), "当前无网络连接！", "shit");
            }
        }
    }


    /**
     * Serves the prebuilt ImageViews. Each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    public class MyAdapter extends PagerAdapter {
        private List<ImageView> mViewList;

        public MyAdapter(List<ImageView> viewList) {
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public ImageView instantiateItem(ViewGroup container, int position) {

            ImageView view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        /**
         * 方法会在滑到当前位置以前的时候调用,为减少资源消耗可销毁页面
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing only detaches the view; it stays in the list, so instantiateItem can add
            // the same instance back when the page returns.
            container.removeView(mViewList.get(position));
        }
    }

    /**
     * Incremented on the timer thread and read by MyHandler on the main thread.
     */
    int index = 0;

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Only counts and posts, because a TimerTask runs off the main thread; the screen
            // change happens in handleMessage.
            index++;
            myHandler.sendEmptyMessage(0);
        }
    };

    MyHandler myHandler;
    private Timer timer;

    /**
     * Static, with a weak reference, so queued messages do not keep the activity reachable.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = (WelcomeActivity) viewReference.get();
            // Messages for index 1 and 2 do nothing. At index 3 the timer is stopped so no more
            // ticks arrive, and role selection opens.
            if (activity.index == 3) {
                if (activity.timer != null) {
                    activity.timer.cancel();
                }
                activity.isLogin();
            }
            super.handleMessage(msg);
        }
    }

    private void checkPermission() {
        if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtil.requestPermission(this, 0x1002, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            startSkip();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 0x1002 is the request code passed in checkPermission; results for any other code are
        // ignored.
        if (requestCode == 0x1002) {
            // The storage permission is checked again rather than read from grantResults. Without
            // it the app shows a notice and closes; with it, startup continues into startSkip.
            if (!PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ToastUtils.showToastShort("您已拒绝程序申请读写权限，部分功能将无法使用！程序已退出，您可到设置中打开文件读写权限！");
                finish();
            } else {
                startSkip();
            }
        }
    }

    /**
     * Opens role selection and closes the welcome screen. RoleSelectionActivity may then jump on
     * to a home screen based on the saved role.
     */
    public void isLogin() {
        startActivity(new Intent(mActivity, RoleSelectionActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (myHandler != null) {
            // Dropping queued messages stops a late tick from calling isLogin after the screen is
            // gone.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        if (timer != null) {
            // Cancelling stops the timer from running the task again.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
