// Stand-in for the Baidu map SDK (a renderer, not served): a labelled place on the base map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    public String name;
    public LatLng position;
}
