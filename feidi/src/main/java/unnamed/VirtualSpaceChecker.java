package unnamed;

import android.content.Context;

import java.io.File;

/** Whether the app runs inside a cloning ("virtual space") app, which hosts it under that app's package and files. */
public class VirtualSpaceChecker {
    private static final VirtualSpaceChecker INSTANCE = new VirtualSpaceChecker();

    public static VirtualSpaceChecker getInstance() {
        return INSTANCE;
    }

    /** The package the system reports for the app differs from the one it was built as (packageName; the context's when null). */
    public boolean isPackageVirtual(Context context, String packageName) {
        String expected = packageName == null ? context.getPackageName() : packageName;
        return !expected.equals(context.getApplicationInfo().packageName);
    }

    /** The app's data lives under another package's directory. */
    public boolean isAppVirtual(Context context, String packageName) {
        String expected = packageName == null ? context.getPackageName() : packageName;
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir != null && dataDir.startsWith("/data/") && !dataDir.contains(expected);
    }

    /** A cloning app's marker file exists (path: the usual one when null). */
    public boolean isFileVirtual(String path) {
        return new File(path == null ? "/data/data/io.va.exposed" : path).exists();
    }

    /** A cloning app's directory exists (path: the usual one when null). */
    public boolean isDirVirtual(String path) {
        return new File(path == null ? "/data/data/com.lbe.parallel.intl" : path).isDirectory();
    }
}
