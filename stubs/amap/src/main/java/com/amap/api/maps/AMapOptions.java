// Stand-in for the AMap 3D map SDK's map options (the SDK renders with native code that runs only
// on a device): the code hands them to a MapView and sets none.
package com.amap.api.maps;

public class AMapOptions {
}
