/*
 * Shrinks a picture file in steps. It first reads only the size, then decodes with a power-of-two
 * sample that brings the picture close to the limit, then scales it exactly before writing the
 * file.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenmevan.common.MiuBaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A picture made fit to upload: at most 1080 pixels on its longer side, JPEG at 80 %, in the app's cache; returns its path. */
public class ImageCompressor {
    private static final int MAX_SIDE = 1080;

    public static String compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the size is read here; no pixels are allocated, so even a large file costs little
        // memory.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample while half the decoded size would still reach 1080. For 4000 px,
        // 4000/2=2000 moves the sample to 2 and 4000/4=1000 stops it, so the decode gives 2000 px,
        // which is scaled below.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable or non-picture file decodes to null and is reported as IOException.
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            // For example, 2000x1500 scales by 0.54 to 1080x810; Math.max(1, ...) keeps a very
            // thin picture from rounding to zero.
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, so the old one is freed only when a
            // new one was made.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // The timestamp in the name keeps earlier outputs from being overwritten; nothing here
        // deletes them.
        File out = new File(MiuBaseApp.self.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out.getPath();
    }
}
