/*
 * Process-wide singleton that downloads an APK through the system DownloadManager, polls its
 * progress on the main looper every 500 ms, and opens the package installer once the download
 * succeeds. download stores the context and calls startDownload, which sets downloading only after
 * a successful enqueue; only then does polling begin. queryProgress reports percentages to a
 * single optional ProgressListener and reposts itself until it sees success or failure, which
 * clears downloading. While downloading is true, further download calls are rejected.
 */
package com.torsavio.module.business.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorrenor.widget.toast.ToastUtils;
import com.bralevex.library.baselibrary.config.ParamConfig;

import java.io.File;
import java.io.IOException;

public class AppUpdateDownloader {
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue; queryProgress filters on it.
     */
    private long downloadId;

    /**
     * Absolute path of the destination file, read by installApk.
     */
    private String apkPath;
    private String fileName;
    private Context context;

    /**
     * Last reported percentage, replayed to a listener set later; reset to 0 when a new download
     * starts or one fails.
     */
    private int progress;
    /**
     * True from a successful enqueue until polling sees success or failure.
     */
    private boolean downloading;

    private ProgressListener progressListener;
    private static AppUpdateDownloader instance;

    private AppUpdateDownloader() {
    }

    /**
     * Lazily creates the single instance under a class-level lock.
     */
    public static AppUpdateDownloader getInstance() {
        if (instance == null) {
            synchronized (AppUpdateDownloader.class) {
                if (instance == null) {
                    instance = new AppUpdateDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Writes to the app's external Downloads directory under fileName, deleting any existing file
     * of that name first. Any exception, such as the Request constructor rejecting a non-HTTP URL,
     * shows an error toast and leaves downloading false.
     */
    private void startDownload(String url, String fileName) {
        try {
            DownloadManager.Request request =
                    new DownloadManager.Request(Uri.parse(url));
            request.setAllowedOverRoaming(false);
            //下载文件在通知栏显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            //通知栏的名称
            request.setTitle("版本更新");
            request.setDescription("新版本下载中...");
            request.setVisibleInDownloadsUi(true);
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (file.exists()) {
                file.delete();
            }
            request.setDestinationUri(Uri.fromFile(file));
            apkPath = file.getAbsolutePath();
            // The DownloadManager is fetched once and reused for later downloads.
            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            if (downloadManager != null) {
                downloadId = downloadManager.enqueue(request);
                ToastUtils.showShort("新版本下载中...");
                downloading = true;
            }
        } catch (Exception e) {
            ToastUtils.showShort("下载地址异常");
        }
    }

    private void chmodFile(String filePath) {
        String cmd = "chmod 644 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted on handler; each run polls once, and the poll reposts it while the download is still
     * active.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            queryProgress();
        }
    };

    /**
     * Bound to the main looper, so the polling and listener callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001 && progressListener != null) {
                progress = msg.arg1;
                progressListener.onProgress(msg.arg1);
            }
        }
    };

    /**
     * Reads the status and byte counts for downloadId; paused, pending and running repost the poll
     * after 500 ms, while success and failure stop it.
     */
    private void queryProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor downloadCursor = downloadManager.query(query);
        if (downloadCursor.moveToFirst()) {
            int status = downloadCursor.getInt(downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int total = downloadCursor.getInt(downloadCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int down = downloadCursor.getInt(downloadCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            switch (status) {
                case DownloadManager.STATUS_PAUSED: {
                    handler.postDelayed(progressRunnable, 500);
                    break;
                }
                case DownloadManager.STATUS_PENDING: {
                    handler.postDelayed(progressRunnable, 500);
                    break;
                }
                case DownloadManager.STATUS_RUNNING: {
                    Log.e("tag", "STATUS_RUNNING +2");
                    // Example: 3,000,000 of 12,000,000 bytes gives 3000000 * 100 / 12000000 = 25;
                    // 100L keeps the product in long arithmetic, and an unknown total of -1 or 0
                    // yields 0.
                    long value = total > 0 ? down * 100L / total : 0;
                    if (progressListener != null) {
                        progress = (int) value;
                        progressListener.onProgress(progress);
                    }
                    handler.postDelayed(progressRunnable, 500);
                    break;
                }
                case DownloadManager.STATUS_SUCCESSFUL: {
                    // Success clears downloading before the installer opens, so a new download can
                    // start afterwards.
                    downloading = false;
                    handler.removeCallbacks(progressRunnable);
                    if (progressListener != null) {
                        progress = 100;
                        progressListener.onProgress(progress);
                    }
                    installApk();
                    downloadCursor.close();
                    break;
                }
                case DownloadManager.STATUS_FAILED: {
                    handler.removeCallbacks(progressRunnable);
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    downloadCursor.close();
                    // Failure resets progress so a later listener is not replayed a stale value,
                    // and clears downloading to allow a retry.
                    progress = 0;
                    downloading = false;
                    break;
                }
            }
        }
        downloadCursor.close();
    }

    private void installApk() {
        chmodFile(apkPath);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context holds the application context, not an Activity.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N a file URI cannot be passed to another app, so the APK is shared through
        // a FileProvider with the app id plus .fileprovider as authority and read permission
        // granted; older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri mUri;
            File apkFile = new File(apkPath);
            mUri = FileProvider.getUriForFile(context, ParamConfig.INSTANCE.getAppId() + ".fileprovider", apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(mUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(
                    new File(apkPath)),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        // A listener set mid-download at once receives the last known percentage; a value of 0 is
        // not replayed.
        if (progress != 0 && this.progressListener != null) {
            this.progressListener.onProgress(progress);
        }
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public void download(Context context, String url, String fileName) {
        // Only one download runs at a time; a second call while one is active only shows a toast.
        if (downloading) {
            ToastUtils.showShort("当前有任务正在下载");
            return;
        }
        progress = 0;
        // The application context is stored, so the singleton does not keep a reference to an
        // Activity.
        this.context = context.getApplicationContext();
        this.fileName = fileName;
        startDownload(url, fileName);
        // Polling starts only if startDownload enqueued the request.
        if (downloading) {
            handler.post(progressRunnable);
        }
    }

}
