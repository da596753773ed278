// Stands in for Getui push's notification message (a vendor push service that can't be had here).
package com.igexin.sdk.message;

/** A notification the push service showed itself. */
public class GTNotificationMessage extends GTMessage {
    private final String taskId;
    private final String messageId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String taskId, String messageId, String pkgName, String title, String content) {
        super(null, null, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
