package com.lorvevia.aijia.util.gallery.inter;

import java.util.List;

/**
 * 图片选择的回调
 */
public interface IHandlerCallBack {

    /** 打开图片选择 */
    void onStart();

    /** 确定选择，photoList 为全部已选图片的路径 */
    void onSuccess(List<String> photoList);

    /** 取消选择 */
    void onCancel();

    /** 选择结束（确定或取消之后） */
    void onFinish();

    /** 出错 */
    void onError();
}
