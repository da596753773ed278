package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files the app keeps: downloads saved to a folder, picked pictures copied to the cache. */
public class FileSaver {

    /** Saves the stream under dir/name; null when it could not be written. */
    public static File save(String dir, String name, InputStream in) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = input.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The picture behind the uri as a file of the app's cache. */
    public static File toFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try {
            return save(context.getCacheDir().getPath(), "picked_" + System.currentTimeMillis() + ".jpg",
                    context.getContentResolver().openInputStream(uri));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
