// Stand-in for the AMap map SDK's marker (the SDK renders with native code that runs only on a
// device): keeps what the code sets so that a test can read it back, and tells the map it is on
// when it moves, shows or hides its info window, or is removed.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    /** The map a marker is on, as the marker sees it. */
    public interface Host {
        /** The marker's place or look on screen changed. */
        void moved(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void remove(Marker marker);
    }

    private final String id;
    private final Host host;
    private volatile LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private float rotateAngle;
    private float alpha = 1f;
    private boolean visible = true;
    private boolean infoWindowEnable = true;
    private boolean removed;
    private Object object;
    private Animation animation;

    public Marker(String id, MarkerOptions options, Host host) {
        this.id = id;
        this.host = host;
        position = options.position;
        icon = options.icon;
        title = options.title;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.moved(this);
    }

    /** The icon shown now (the stand-in's read-back). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.moved(this);
    }

    public String getTitle() {
        return title;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        host.moved(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    /** A hidden marker's info window closes. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) hideInfoWindow();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    /** Turning it off closes an open info window. */
    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) hideInfoWindow();
    }

    /** Shows this marker's info window, closing any other; nothing while it is turned off or hidden. */
    public void showInfoWindow() {
        if (infoWindowEnable && visible && !removed) host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Starts the animation set last; false when there is none. */
    public boolean startAnimation() {
        if (animation == null) return false;
        animation.start(this);
        return true;
    }

    public void remove() {
        removed = true;
        host.remove(this);
    }

    public void destroy() {
        remove();
    }
}
