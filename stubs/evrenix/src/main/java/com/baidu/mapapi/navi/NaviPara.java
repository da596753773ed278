// Stand-in for the Baidu map SDK's navigation hand-over (it starts the Baidu Map app, not served): its parameters.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviPara {
    public LatLng startPoint, endPoint;
    public String startName, endName;
}
