// Stands in for Getui push's pass-through message (a vendor push service that can't be had here).
package com.igexin.sdk.message;

/** A pass-through message: the app's own payload. */
public class GTTransmitMessage extends GTMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String pkgName, byte[] payload) {
        super(null, null, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
