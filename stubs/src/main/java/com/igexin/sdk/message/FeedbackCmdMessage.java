// Stands in for Getui push's feedback result (a vendor push service that can't be had here).
package com.igexin.sdk.message;

/** The result of a feedback the app sent for a message. */
public class FeedbackCmdMessage extends GTCmdMessage {
    private final String taskId;
    private final String actionId;
    private final String result;
    private final long timeStamp;

    public FeedbackCmdMessage(String taskId, String actionId, String result, long timeStamp, String pkgName) {
        super(10006, pkgName);
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
