// Stand-in for the AMap map SDK's custom map style (the SDK renders with native code that runs only
// on a device): the style file a renderer would draw the map with.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private String styleDataPath;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        styleDataPath = path;
        return this;
    }

    public String getStyleDataPath() {
        return styleDataPath;
    }
}
