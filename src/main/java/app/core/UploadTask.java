/*
 * Uploads one byte payload through a channel's uploader. On success it deletes the backing file,
 * and on failure it saves the payload to the channel's cache directory. In upload, the callbacks
 * set a shared flag and notify the channel, the flag decides the cleanup, and each non-empty
 * attempt is reported. runInnerSync wraps upload so that any throwable still leads to saving the
 * payload and a failed report.
 */
package app.core;

import java.io.File;

public class UploadTask extends Task2 {
    public final UploadChannel channel;
    public final File file;
    public final byte[] data;
    public final String tag;

    public UploadTask(UploadChannel channel, File file, byte[] data, String tag) {
        this.channel = channel;
        this.file = file;
        this.data = data;
        this.tag = tag;
    }

    public boolean upload() {

        // When ArrayUtil.isEmpty holds, the task returns true before any upload, deletion or
        // report.
        if (ArrayUtil.isEmpty(data)) {
            return true;
        }
        String fileName = file == null ? "null" : file.getName();
        if (Log2.isDebug()) Log2.debug(tag, "UploadTask: startUpload : " + fileName + ", " + data.length + ", " + this.channel.getAddress());

        // The one-element array lets the anonymous callback set the result. It starts true and is
        // read as soon as upload returns, so it reflects only the callbacks that have run by then.
        boolean[] uploadFlag = {true};
        long beginTime = System.currentTimeMillis();
        StringBuilder retMsg = new StringBuilder();
        channel.getUploader().upload(channel.getAddress(), data, new UploadCallback() {
            @Override
            public void onSuccess(String msg) {
                // A success callback still fails the task when the channel's isSuccess rejects the
                // message.
                uploadFlag[0] = UploadTask.this.channel.isSuccess(msg);

                retMsg.append(msg);
                UploadTask.this.channel.onUploadResult(data, true, msg);
            }

            @Override
            public void onFailure(String msg) {
                uploadFlag[0] = false;
                retMsg.append(msg);
                UploadTask.this.channel.onUploadResult(data, false, msg);
            }
        });

        boolean res = uploadFlag[0];
        long endTime = System.currentTimeMillis();

        if (Log2.isDebug()) Log2.debug(tag, "UploadTask: uploadFlag=" + res + ", cost=" + (endTime - beginTime) + "ms, retMsg=" + retMsg);

        // Files are deleted only after success. A file-backed task that fails keeps its file,
        // because writeToFileAfterFailed skips file tasks.
        if (res) {
            if (this.file != null) {
                boolean deleteFlag = FileUtil.deleteFile(file);
                if (Log2.isDebug()) Log2.debug(tag, "UploadTask: deleteFlag=" + deleteFlag + ", fileName=" + fileName);
            }
        } else {
            //任务失败了，则写入文件实现持久化
            writeToFileAfterFailed();
        }

        UploadReporter.report(this.channel, this.file, this.data, res);
        return res;
    }

    @Override
    public void runInnerSync() {
        try {
            upload();
        } catch (Throwable t) {
            Log2.error(tag, "UploadTask: runInnerSync error.", t);
            // Failure handling is wrapped in its own try, so an error while saving or reporting is
            // logged instead of escaping runInnerSync.
            try {
                writeToFileAfterFailed();
                UploadReporter.report(this.channel, this.file, this.data, false);
            } catch (Throwable t2) {
                Log2.error(tag, "UploadTask: runInnerSync failure handling error.", t2);
            }
        }
    }

    /**
     * The payload is written under a new name from FileNamer only when the channel is online,
     * saving is enabled and the task has no file; otherwise the log shows the name ignored.
     */
    public final void writeToFileAfterFailed() {
        String fn = "ignored";
        //仅在线、允许持久化且不是文件任务时才写入文件
        if (this.channel.getState() == UploadChannel.ChannelState.OnLine && this.channel.isPersistEnabled() && this.file == null) {
            fn = FileNamer.newFileName(channel);
            FileUtil.writeBytes(new File(this.channel.getCacheDir(), fn), data, false);
        }
        if (Log2.isDebug()) Log2.debug(tag, "UploadTask: writeToFileAfterFailed: writeFileName=" + fn + ", lenBytes=" + data.length + ", isFile=" + (file == null ? false : true));
    }
}
