// Stand-in for Luban (an image compressor, not served). Only the members the app calls.
// It really compresses: the image is decoded with a sample size that brings its long side to at
// most 1280 px and written as a JPEG of quality 60 into the cache dir. Files no bigger than
// ignoreBy KB are passed on as they are. The work runs on its own thread; the callbacks come on
// the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：Luban.with(context).load(file).ignoreBy(kb).setCompressListener(l).launch()
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private File file;
        private int ignoreSizeKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        /**
         * 不超过这个大小（KB）的图片不压缩
         */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(listener::onStart);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File result = file.isFile() && file.length() <= ignoreSizeKb * 1024L ? file : compress();
                        handler.post(() -> listener.onSuccess(result));
                    } catch (Exception e) {
                        handler.post(() -> listener.onError(e));
                    }
                }
            }).start();
        }

        private File compress() throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                throw new IOException("not an image: " + file);
            }
            int sampleSize = 1;
            while (longSide / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + file);
            }
            File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private Bitmap decode(BitmapFactory.Options options) throws IOException {
            try (FileInputStream stream = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(stream, null, options);
            }
        }
    }
}
