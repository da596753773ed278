package com.fenmevan.lib.async;

/**
 * A server reply, or one built in the app: its code (0 is success), message and data, the error
 * that replaced it and where it came from (the network or the disk cache).
 */
public class Result<T> {
    public enum Source {CLOUD, DISK}

    private int code;
    private String message;
    private T data;
    private Throwable error;
    private Source source = Source.CLOUD;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
