// Stand-in for the Baidu map SDK's navigation hand-over: it would start the Baidu Map app, which
// can't be had here, so it always reports that the app is missing.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu Map app not installed");
    }
}
