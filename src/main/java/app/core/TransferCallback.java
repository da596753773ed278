/*
 * Callback for a transfer task's status, final result and free-form messages, plus a choice of
 * file or memory storage.
 */
package app.core;

public interface TransferCallback {
    enum StorageMode {
        FILES, //文件
        BUFFER //内存
    }

    /** 返回任务的状态信息 */
    void onStatus(StatusHolder.Status status);
    /** 返回任务的结果 */
    void onResult(ResponseHolder.Response result);
    /** 通用消息的返回 */
    void onMessage(String message);
}
