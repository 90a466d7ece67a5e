// Stand-in for PictureSelector 2.x (picking pictures from the gallery or the camera, not served).
// Only the members the app calls.
package com.luck.picture.lib.entity;

/**
 * 选中的一张图片：原图路径，及压缩、裁剪后的路径
 */
public class LocalMedia {

    private final String path;
    private final String compressPath;
    private final String cutPath;

    /**
     * @param compressPath 压缩后的路径，没压缩时为 null
     * @param cutPath      裁剪后的路径，没裁剪时为 null
     */
    public LocalMedia(String path, String compressPath, String cutPath) {
        this.path = path;
        this.compressPath = compressPath;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    /** Android Q 及以上用的路径（替身中与原图路径相同） */
    public String getAndroidQToPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }
}
