// Stand-in for Luban (top.zibin.luban): writes downscaled JPEG copies of large images on a worker thread.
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
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreBy = 100;
    private String targetDir;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreBy = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** For each input: onStart, then onSuccess with the compressed copy or the input itself, or onError. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> inputs = new ArrayList<>(paths);
        // An empty list ends the thread with no callback, whereas Luban reports onError with a
        // NullPointerException.
        new Thread(() -> {
            for (int i = 0; i < inputs.size(); i++) {
                final String path = inputs.get(i);
                main.post(() -> listener.onStart());
                try {
                    final File result = compress(path, i);
                    main.post(() -> listener.onSuccess(result));
                } catch (final Exception e) {
                    main.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    /** Reads the image from a stream, as Luban's InputStreamProvider does. */
    private static Bitmap decode(String path, BitmapFactory.Options opts) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    private File compress(String path, int index) throws IOException {
        File source = new File(path);
        if ((filter != null && !filter.apply(path)) || source.length() <= ignoreBy * 1024L) return source;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decode(path, opts);
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        // Doubles the sample size while the halved long side stays at least 1280, so 5000 px gives
        // 4 (1250 px); Luban derives its own size from the aspect ratio instead.
        opts.inSampleSize = 1;
        while (longSide / (opts.inSampleSize * 2) >= MAX_SIDE) opts.inSampleSize *= 2;
        Bitmap bitmap = decode(path, opts);
        if (bitmap == null) throw new IOException("cannot decode " + path);
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
