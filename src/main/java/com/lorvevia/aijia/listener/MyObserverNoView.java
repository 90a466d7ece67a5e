/*
 * Base RxJava observer for requests with no view to update: successful BaseResult values go to
 * next, and other outcomes show a toast and usually call the subclass's error().
 */
package com.lorvevia.aijia.listener;

import com.lorvevia.aijia.net.ApiException;
import com.lorvevia.aijia.net.DisposeManager;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class MyObserverNoView<T> implements Observer<T> {


    /**
     * Key for DisposeManager; cleared to null in complete.
     */
    String dis;

    protected MyObserverNoView(String dis) {
        this.dis = dis;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        subscribe(d);
    }

    @Override
    public final void onNext(T baseResult) {
        if (baseResult instanceof BaseResult) {
            BaseResult result = (BaseResult) baseResult;
            if ("1".equals(result.getCode())) {
                next(baseResult);
            } else if ("0006".equals(result.getCode()) || "0016".equals(result.getCode()) || "0026".equals(result.getCode()) || "0036".equals(result.getCode()) || "0046".equals(result.getCode())) {
                ToastUtils.showToastShort(result.getMessage());
                SPUtil.put("isLogin", "2");
                SPUtil.put("phone", "");
                SPUtil.put("pass", "");
                CacheActivity.finishActivity();
            } else {
                // error() runs before the toast, so the subclass sees every non-success code
                // outside the sign-out set.
                error();
                ToastUtils.showToastShort(result.getMessage());
            }


        }
    }

    @Override
    public final void onError(Throwable e) {

        try {
            ApiException ex;
            // Each thrown error ends in one toast chosen by its exact message, then error(); a
            // failure inside this mapping is toasted from the catch block and skips error().
            if ("HTTP 404 Not Found".equals(e.getMessage())) {
                ex = new ApiException(e, 1002);
                ex.message = "没有连接服务器";
            } else if ("java.net.SocketTimeoutException".equals(e.getMessage())) {
                ex = new ApiException(e, 1002);
                ex.message = "网络连接超时";
            } else {
                ex = new ApiException(e, 1002);
                ex.message = "其他连接服务器错误";
            }
            ToastUtils.showToastShort(ex.getMessage());
            error();
        } catch (Exception e1) {
            e1.printStackTrace();
            ToastUtils.showToastShort(e1.getMessage());
        }
    }

    @Override
    public final void onComplete() {
        complete();
    }

    protected abstract void next(T data);

    /**
     * Subclass hook run for non-success codes outside the sign-out set and after each mapped
     * transport error.
     */
    protected abstract void error();

    protected void subscribe(Disposable d) {
        DisposeManager.getInstance().add(dis, d);
    }

    protected void error(Throwable e) {
        e.printStackTrace();
    }

    protected void complete() {
        if (dis != null) {
            dis = null;
        }
    }
}
