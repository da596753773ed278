// Stand-in for the Tencent map SDK's marker (the SDK is not served and needs a device): keeps
// what the code sets so a test can read it back.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker {
    private final String id;
    private final List<Marker> onMap;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final float zIndex;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private boolean visible = true;

    /** onMap is the map's marker list; the marker is in it until removed. */
    public Marker(String id, MarkerOptions options, List<Marker> onMap) {
        this.id = id;
        this.onMap = onMap;
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        rotation = options.rotation;
        onMap.add(this);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        onMap.remove(this);
    }
}
