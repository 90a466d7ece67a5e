// Stand-in for Luban (an image compressor, not served). Only the members the app calls.
package top.zibin.luban;

import java.io.File;

/**
 * 压缩回调（在主线程）
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
