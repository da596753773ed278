// Stand-in for the Baidu map SDK's navigation hand-over: the Baidu Map app is missing or too old.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
