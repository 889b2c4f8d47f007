// Stand-in for Luban 1.1.x (top.zibin:Luban): Luban.with(context).load(file)...launch() compresses each
// image larger than ignoreBy KB (and passing the filter) to a JPEG in the target directory, scaled down to at most
// 1664 pixels on its long side, on a background thread, one after the other. Smaller or filtered-out images are
// handed back as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This compresses without turning a JPEG by its EXIF orientation, which Luban itself does before
 * saving.
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            predicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // With no files loaded this reports nothing, whereas Luban calls the listener's
            // onError with a NullPointerException.
            final List<File> todo = new ArrayList<>(files);
            files.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final File file : todo) {
                        post(main, 0, null);
                        try {
                            post(main, 1, compress(file));
                        } catch (Exception e) {
                            post(main, 2, e);
                        }
                    }
                }
            }).start();
        }

        private void post(Handler main, final int what, final Object arg) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    if (what == 0) {
                        listener.onStart();
                    } else if (what == 1) {
                        listener.onSuccess((File) arg);
                    } else {
                        listener.onError((Throwable) arg);
                    }
                }
            });
        }

        private File compress(File file) throws IOException {
            String path = file.getAbsolutePath();
            if (file.length() <= ignoreBy * 1024L || (predicate != null && !predicate.apply(path))) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // This halves the sample size until the long side is at most 1664 pixels: 4000x3000
            // gives 4 (4000, then 2000, then 1000). Luban picks its sample size by its own rule
            // from the aspect ratio, so output sizes can differ.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1664) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
            FileOutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
