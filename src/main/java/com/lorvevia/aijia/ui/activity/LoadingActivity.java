/*
 * Splash screen that shows its layout for 1.5 seconds and then chooses the next screen. On the
 * first launch, judged by a stored preference flag, it shows a privacy dialog whose message has
 * two clickable links that open web pages. Agreeing saves the flag and opens GuideActivity, while
 * declining just closes the app. Later launches go straight to MainActivity, and back presses are
 * ignored throughout.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.PrefsHelper;

import com.lorvevia.aijia.R;
import com.zackratos.ultimatebarx.library.UltimateBarX;

public class LoadingActivity extends FragmentActivity {
    /**
     * Created on the main thread with the activity, so the delayed navigation runs on the UI
     * thread.
     */
    public Handler handler = new Handler();
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 防止任务栈异常，确保LoadingActivity只作为单例存在
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) 
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        
        // 设置状态栏和导航栏透明
        UltimateBarX.with(this)
                .transparent()
                .applyStatusBar();
        UltimateBarX.with(this)
                .transparent()
                .applyNavigationBar();
        
        // This activity serves as the context for the dialog and for every intent built here.
        context = LoadingActivity.this;
        setContentView(R.layout.activity_loading);
        
        // 延迟1.5秒后跳转
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 1500);
    }
    
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }
    
    private void navigateNext() {
        //强制非全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // The default true means a missing flag counts as a first launch. Only the agree button
        // writes false.
        boolean isFirstOpen = PrefsHelper.getBoolean("is_first_open_app", true);
        if (isFirstOpen) {
            AlertDialogHelper.show(context, "温馨提示", buildPrivacyText("亲，感谢您对乐居助手一直以来的信任！\n" + "我们依据最新的监管要求更新了《隐私政策》及《用户协议》，特向您说明如下：\n" + "1.为向您提供交易相关的基本功能，我们会收集、使用必要的信息;\n" + "2.基于您的明示授权，我们可能会获取您的位置信息，您有权拒绝或者取消授权;\n" + "3.我们会采取业界先进的安全措施保护您的信息安全;\n" + "4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。"), "同意", "不同意", new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    // The flag is saved before leaving, so the dialog never appears again once the
                    // user has agreed.
                    PrefsHelper.put("is_first_open_app", false);
                    Intent intent = new Intent(context, GuideActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.main_activity_in,
                            R.anim.splash_out);
                    finish();
                }
            }, new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    // Declining saves nothing, so the dialog appears again on the next launch.
                    finish();
                }
            });
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.main_activity_in,
                    R.anim.splash_out);
            finish();
        }
    }

    private SpannableString buildPrivacyText(String message) {
        SpannableString spannableString = new SpannableString(message);
        // Offsets 33 to 39 and 40 to 46 are fixed character positions in the message. Each range
        // gets a blue colour span and a click span over exactly the same characters, so editing
        // the text before them shifts both links. The click spans react only if the view showing
        // the text handles link clicks.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens WebViewActivity with a page title and a URL passed as "title" and "url"
                // extras. The splash stays open underneath.
                Intent intent = new Intent(context,WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://docs.app.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96");
                startActivity(intent);
            }
        }, 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                // The user-agreement link uses the same extras as the privacy link, with its own
                // title and URL.
                intent.putExtra("url", "https://docs.app.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE");
                startActivity(intent);
            }
        }, 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
