// Stands in for Getui push's command result (a vendor push service that can't be had here).
package com.igexin.sdk.message;

/** The result of a command the app gave the push service; the action names the command. */
public class GTCmdMessage extends GTMessage {
    private final int action;

    GTCmdMessage(int action, String pkgName) {
        super(null, null, pkgName);
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
