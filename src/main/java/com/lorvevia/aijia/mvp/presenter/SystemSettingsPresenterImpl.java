/*
 * Handles the settings screen. logout calls the server and, once a result arrives, detaches this
 * device from push targeting before telling the view. clearCache empties Glide's memory cache at
 * once, then clears the internal and disk caches on a new thread. Completion of the cache clear is
 * reported through the caller's Handler rather than the view. The two static helpers reset push
 * tags and can be called without a presenter instance.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.SystemSettingsModel;
import com.lorvevia.aijia.mvp.model.SystemSettingsModelImpl;
import com.lorvevia.aijia.mvp.view.SystemSettingsView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.ClearCacheUtil;
import com.lorvevia.aijia.util.JPushUtil;
import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.Set;

public class SystemSettingsPresenterImpl extends BasePresenterImpl<SystemSettingsView> implements SystemSettingsPresenter {

    SystemSettingsModel systemSettingsModel = new SystemSettingsModelImpl();

    @Override
    public void logout() {
        getMvpView().showDialog(false);
        systemSettingsModel.userLogout().subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/userLogout", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                if (baseResult != null) {
                    // The push reset runs before getMvpView().logout(), so the device is detached
                    // from this account before the view reacts.
                    JPushInterface.setAlias(BaseApplication.getApplication(),
                            999, "");// 设置Alias为空
                    setPublic(false);//删除用户tag
                    JPushUtil.stopPushServcer();
                    getMvpView().logout();
                }
            }
        });
    }

    /**
     * 将标签设置为空
     */
    public static void setPublic(boolean f) {
        if (!f) {
            Set<String> tags = new HashSet<>();
            tags.add("");
            JPushInterface.setTags(BaseApplication.getApplication(),
                    1234, tags);
        }
    }

    /**
     * 清除标签，失败时重试
     */
    public static void clearTag(boolean b) {
        if (!b) {
            JPushUtil.setLogout(new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tagSet) {
                    // Code 0 ends the chain because clearTag(true) does nothing; any other code
                    // calls clearTag(false) again, which repeats the logout request.
                    if (code == 0) {
                        clearTag(true);
                    } else {
                        clearTag(false);
                    }
                }
            });
        }
    }


    //清除缓存
    @Override
    public void clearCache(Context context, Handler handler) {
        getMvpView().showDialog(false);
        //清除内存中的缓存
        Glide.get(BaseApplication.getApplication()).clearMemory();
        //在子线程中清除内部缓存和磁盘缓存
        new Thread(new Runnable() {
            @Override
            public void run() {
                ClearCacheUtil.cleanInternalCache(context);
                Glide.get(BaseApplication.getApplication()).clearDiskCache();//清理磁盘缓存需要在子线程中执行
                // Message what 1 is sent only after both clears have returned, so the handler can
                // treat it as completion of the whole clean-up.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

}
