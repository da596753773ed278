/*
 * Pairs a title with a callback; both are public fields set by the constructor.
 */
package com.evrenix.evrenix.bean;

import com.evrenix.evrenix.async.AsyncCallback;

public class EvaluateMenu {

    public String title;
    public AsyncCallback<Void> callback;

    public EvaluateMenu(String title, AsyncCallback<Void> callback) {
        this.title = title;
        this.callback = callback;
    }
}
