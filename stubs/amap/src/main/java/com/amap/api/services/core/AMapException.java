// Stand-in for the AMap search SDK's error (the SDK asks AMap's servers): a search that could not be
// answered, with the SDK's message and code.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final String AMAP_CLIENT_INVALID_PARAMETER = "无效的参数 - IllegalArgumentException";
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;

    private final int errorCode;

    public AMapException(String errorMessage) {
        super(errorMessage);
        errorCode = AMAP_CLIENT_INVALID_PARAMETER.equals(errorMessage) ? CODE_AMAP_CLIENT_INVALID_PARAMETER : CODE_AMAP_CLIENT_UNKNOWN_ERROR;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
