/*
 * Wraps an AMap MapView so that every constructor configures the map the same way. Gesture
 * settings are fixed, and the view registers itself for camera, click, touch, marker, load,
 * location and gesture callbacks. Most of those callbacks forward to one optional
 * MapEventListener. Two marker lists are kept: markers for icons added through addMarker, and
 * nearMarkers for non-overlapping text labels whose visibility follows the zoom level. Camera
 * helpers move to a point, a zoom or a bounding box. release destroys the view and clears the map,
 * the listener, both marker lists and the route overlay.
 */
package com.fenmevan.map_lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenmevan.map_lib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.MapEventListener;
import unnamed.RouteOverlay;

public class HostMapWidget extends MapView implements AMap.OnCameraChangeListener, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener,
        AMap.OnMyLocationChangeListener, AMapGestureListener {

    private AMap amap;
    /**
     * Holds every marker created by addMarker so that clearMarkers can remove them from the map
     * later.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Holds only the label markers from addLabelMarkers; it is kept apart from markers so labels
     * can be hidden, restacked or cleared on their own.
     */
    private List<Marker> nearMarkers = new ArrayList<>();

    private MyLocationStyle locationStyle;
    private UiSettings uiSettings;

    private RouteOverlay routeOverlay;
    private MapEventListener listener;
    /**
     * Optional enclosing ScrollView; when set, dispatchTouchEvent stops it from taking over drags
     * that start on the map.
     */
    private ScrollView scrollView;

    public HostMapWidget(Context context) {
        super(context);
        initMap();
    }

    public HostMapWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initMap();
    }

    public HostMapWidget(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        initMap();
    }

    public HostMapWidget(Context context, AMapOptions options) {
        super(context, options);
        initMap();
    }

    /**
     * Destroys the underlying MapView first, then disables the location layer, stops any camera
     * animation and clears map overlays before dropping local references. Both marker lists are
     * emptied, so later clear calls find nothing to remove.
     */
    public void release() {
        onDestroy();
        if (amap != null) {
            if (locationStyle != null) {
                locationStyle.showMyLocation(false);
            }
            amap.setMyLocationEnabled(false);
            amap.stopAnimation();
            amap.clear();
        }
        clearListener();
        clearMarkers();
        clearNearMarkers();

        uiSettings = null;
        locationStyle = null;
        if (routeOverlay != null) {
            routeOverlay.destroy();
            routeOverlay = null;
        }
    }

    public AMap getAmap() {
        return amap;
    }

    /**
     * Runs after super() in each constructor, so getMap() already returns a map. Registering this
     * view for every callback is what lets the overrides below forward events to the listener
     * field.
     */
    private void initMap() {
        amap = getMap();
        amap.setOnCameraChangeListener(this);
        amap.setOnMapClickListener(this);
        amap.setAMapGestureListener(this);
        amap.setOnMarkerClickListener(this);
        amap.setOnMapTouchListener(this);
        amap.setOnMapLoadedListener(this);
        amap.setMyLocationEnabled(true);

        uiSettings = amap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);    // 禁止旋转
        uiSettings.setMyLocationButtonEnabled(false);  // 禁止一键回到当前位置
        uiSettings.setTiltGesturesEnabled(false);      // 禁止3D时拖动
        uiSettings.setZoomControlsEnabled(false);      // 禁止加减号按钮
        uiSettings.setZoomGesturesEnabled(true);       //启用缩放手势
        uiSettings.setScrollGesturesEnabled(true);     //启用滑动手势
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomInByScreenCenter(true);

    }


    public MyLocationStyle getMyLocationStyle() {
        return locationStyle;
    }

    public void setLocationStyle(boolean show) {
        applyLocationStyle(show, R.drawable.map_navi_map_gps_locked);
    }

    /**
     * Builds a new MyLocationStyle on each call, which replaces the one returned by
     * getMyLocationStyle. The transparent stroke and fill hide the accuracy circle around the
     * icon. When hiding, the new style is never passed to the map; only the location layer is
     * switched off.
     */
    public void applyLocationStyle(boolean show, int locationIconRes) {
        locationStyle = new MyLocationStyle();
        if (show) {
            locationStyle.myLocationType(5);
            locationStyle.myLocationIcon(BitmapDescriptorFactory.
                    fromResource(locationIconRes));
            locationStyle.strokeColor(Color.TRANSPARENT);
            locationStyle.strokeWidth(1f);
            locationStyle.radiusFillColor(Color.TRANSPARENT);
            amap.setMyLocationStyle(locationStyle);
            locationStyle.showMyLocation(true);
            amap.setMyLocationEnabled(true);
        } else {
            locationStyle.showMyLocation(false);
            amap.setMyLocationEnabled(false);
        }
    }


    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * 自定义地图样式
     *
     * @param customMapStylePath 样式文件路径
     */
    public void setCustomMapStylePath(String customMapStylePath) {
        // An empty path or a file that does not exist leaves the current map style unchanged, with
        // no error.
        if (!TextUtils.isEmpty(customMapStylePath) && new File(customMapStylePath).exists()) {
            CustomMapStyleOptions options = new CustomMapStyleOptions();
            options.setEnable(true);
            options.setStyleDataPath(customMapStylePath);
            amap.setCustomMapStyle(options);
        }
    }

    /**
     * 对点之间进行自动缩放 <br>
     * 注意左右间距需根据实际情况计算，所以在引用工程中进行计算
     */
    public void fitBetween(LatLng startPoint, LatLng endPoint, int leftMargin, int topMargin,
                           int rightMargin, int bottomMargin) {
        // The overlay is created lazily on first use and then reused, so repeated calls only move
        // its start and end points. Its own paddings are added on top of the caller's margins;
        // with leftMargin 40 and horizontal padding 20, the left inset becomes 60 pixels.
        if (routeOverlay == null) {
            routeOverlay = new RouteOverlay(getContext(), this);
        }
        routeOverlay.setStartPoint(startPoint);
        routeOverlay.setEndPoint(endPoint);
        int horizontalPadding = routeOverlay.getHorizontalPadding();
        int verticalPadding = routeOverlay.getVerticalPadding();
        animateToBounds(routeOverlay.getPoints(),
                leftMargin + horizontalPadding,
                rightMargin + horizontalPadding,
                topMargin + verticalPadding,
                bottomMargin + verticalPadding);
    }

    /**
     * 清除对点缩放的折线
     */
    public void clearRoute() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }

    /**
     * 添加marker到地图
     *
     * @param icon   图标bitmap
     * @param latLng 经纬度位置
     */
    public Marker addMarker(BitmapDescriptor icon, LatLng latLng) {
        // A null position adds nothing and returns null, and the caller must handle that. Without
        // an icon, the marker uses the map's default icon.
        if (latLng == null) {
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        if (icon != null) {
            markerOptions.icon(icon);
        }
        markerOptions.position(latLng);
        Marker marker = amap.addMarker(markerOptions);
        // Tracked so that clearMarkers can remove it; the marker is also returned so the caller
        // can change it directly.
        markers.add(marker);
        return marker;
    }

    /**
     * 添加marker到地图
     *
     * @param iconRes 图标资源id
     * @param latLng  经纬度位置
     */
    public Marker addMarker(int iconRes, LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(iconRes);
        MarkerOptions markerOptions = new MarkerOptions();
        if (icon != null) {
            markerOptions.icon(icon);
        }
        markerOptions.position(latLng);
        Marker marker = amap.addMarker(markerOptions);
        markers.add(marker);
        return marker;
    }

    /**
     * 清除所有marker
     */
    public synchronized void clearMarkers() {
        // Null entries are skipped. The list is emptied only after every marker has been removed
        // from the map.
        for (Marker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        markers.clear();
    }

    /**
     * 获取所有添加的marker
     */
    public List<Marker> getAllMarker() {
        // Returns the live list, so any change the caller makes also changes what clearMarkers
        // will remove.
        return markers;
    }


    public void setListener(MapEventListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (listener != null) {
            listener.onMapMove(cameraPosition.target, cameraPosition.zoom);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (listener != null) {
            listener.onMapMoveFinish(cameraPosition.target, cameraPosition.zoom);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

        if (listener != null) {
            listener.onMapClick(latLng);
        }
    }

    /**
     * Returns the listener's answer; with no listener it returns false, which leaves the click to
     * the map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (listener != null) {
            return listener.onMarkerClick(marker);
        }
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (listener != null) {
            listener.onTouch(motionEvent);
        }
    }


    public void animateTo(float zoom, LatLng latLng) {
        doAnimate(latLng, zoom, null);
    }

    public void animateTo(float zoom, LatLng latLng, AMap.CancelableCallback listener) {
        doAnimate(latLng, zoom, listener);
    }

    public void animateTo(LatLng latLng) {
        doAnimate(latLng, -1, null);
    }

    // zoom为-1或latLng为null时沿用当前相机的值
    private void doAnimate(LatLng latLng, float zoom, AMap.CancelableCallback listener) {
        // -1 is a sentinel for keeping the current zoom. Because of it, a real zoom of -1 cannot
        // be requested.
        float targetZoom;
        if (zoom == -1) {
            targetZoom = amap.getCameraPosition().zoom;
        } else {
            targetZoom = zoom;
        }
        if (latLng == null) {
            latLng = amap.getCameraPosition().target;
        }
        // Tilt and bearing are always reset to 0, so any rotated or tilted camera is flattened by
        // these animations.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, targetZoom, 0f, 0f));
        if (listener == null) {
            amap.animateCamera(update);
        } else {
            amap.animateCamera(update, listener);
        }
    }

    /**
     * Animates the camera so that every given point fits inside the view inset by the four pixel
     * paddings. Parameter order is left, right, top, bottom, matching newLatLngBoundsRect.
     */
    public void animateToBounds(List<LatLng> latLngs, int left, int right, int top, int bottom) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (latLngs != null) {
            for (LatLng latLng : latLngs) {
                builder.include(latLng);
            }
        }

        CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom);
        amap.animateCamera(cu);
    }

    /**
     * Same bounds calculation as animateToBounds, but the camera jumps there with no animation.
     */
    public void moveToBounds(List<LatLng> latLngs, int left, int right, int top, int bottom) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (latLngs != null) {
            for (LatLng latLng : latLngs) {
                builder.include(latLng);
            }
        }

        CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom);
        amap.moveCamera(cu);
    }


    @Override
    public void onMapLoaded() {
        if (listener != null) {
            listener.onMapLoaded();
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        Log.d("HostMapWidget", "onMyLocationChange: " + location);
    }

    public List<Marker> getNearMarkers() {
        return nearMarkers;
    }

    /**
     * Only nearMarkers change; markers added through addMarker keep their own visibility.
     */
    public void setNearMarkerVisibility(boolean visibility) {
        for (Marker marker : nearMarkers) {
            marker.setVisible(visibility);
        }
    }

    public void clearNearMarkers() {
        for (Marker marker : nearMarkers) {
            marker.setVisible(false);
            marker.remove();
        }
        nearMarkers.clear();
    }

    /**
     * Puts the chosen label above the others by giving it z-index 3 and every other label 2. If
     * target is not in nearMarkers, all labels end up at 2.
     */
    public void setZindex(Marker target) {
        for (Marker marker : nearMarkers) {
            marker.setZIndex(marker == target ? 3 : 2);
        }
    }

    // 添加不相互重叠的标注文字Marker（最多5个），返回已添加标注的下标
    public List<Integer> addLabelMarkers(Activity activity, List<String> labels, List<LatLng> latLngs) {
        // 17 is used when the camera position is unavailable. That value is at least 16, so labels
        // then start out visible.
        float currentLevel = 17.0f;
        if (amap.getCameraPosition() != null) {
            currentLevel = amap.getCameraPosition().zoom;
        }

        List<Integer> indexs = new ArrayList<>();

        Log.d("HostMapWidget", "当前级别为" + currentLevel);
        Projection projection = amap.getProjection();
        ArrayList<Rect> labelRects = new ArrayList<>();
        // Labels are checked in input order, so an earlier label wins any overlap against a later
        // one. latLngs must be at least as long as labels, or get(i) throws.
        for (int i = 0; i < labels.size(); i++) {

            if (projection != null) {

                StrokeTextView textView = new StrokeTextView(activity);
                textView.setMaxWidth(dipToPx(activity, 200));

                textView.setTextColor(activity.getResources().getColor(R.color.map_marker_color));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);

                LatLng latLng = latLngs.get(i);
                Point point = projection.toScreenLocation(latLng);

                // Half the display width; it decides which side of the point the text goes on.
                int width = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth() / 2;

                // 点位于屏幕左半边时文字放在图标左侧，否则放在右侧
                Drawable drawable = activity.getResources().getDrawable(R.drawable.map_prompt);
                if (point.x < width) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {

                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                textView.setCompoundDrawablePadding(5);
                textView.setText(labels.get(i));

                // Rendering the view to a bitmap measures it, which is why getMeasuredHeight below
                // returns a real height.
                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(textView);
                int bitmapWidth = markerIcon.getBitmap().getWidth();
                int drawableIntrinsicWidth = drawable.getIntrinsicWidth();

                Log.d("HostMapWidget", "width " + bitmapWidth);
                Log.d("HostMapWidget", "drawableIntrinsicWidth " + drawableIntrinsicWidth);

                // s is half the icon's width as a fraction of the whole bitmap's width. With a 40
                // px icon in a 200 px bitmap, s = 20/200 = 0.1. The anchor is 0.9 when the icon is
                // on the right end and 0.1 when it is on the left, so the icon's center sits on
                // the map point.
                float s = (drawableIntrinsicWidth / 2f) / bitmapWidth;
                Log.d("HostMapWidget", "s " + s);
                int textHeight = textView.getMeasuredHeight();

                MarkerOptions options = new MarkerOptions().position(latLng);
                options = options.anchor(point.x < width ? 1 - s : s, 0.5f).icon(markerIcon);

                Rect mRect;
                // Screen-space box used to detect overlap, spanning the bitmap's full width on the
                // text side. For point (300,500), width 200, height 40 on the left half:
                // Rect(100,480,300,520).
                if (point.x < width) {
                    mRect = new Rect(point.x - bitmapWidth, point.y - textHeight / 2, point.x, point.y + textHeight / 2);
                } else {
                    mRect = new Rect(point.x, point.y - textHeight / 2, point.x + bitmapWidth, point.y + textHeight / 2);
                }
                // A label whose box overlaps an accepted one gets no marker, and its index is left
                // out of the result.
                if (isFree(labelRects, mRect)) {
                    labelRects.add(mRect);
                    Marker marker = amap.addMarker(options);
                    marker.setVisible(currentLevel >= 16);
                    nearMarkers.add(marker);
                    indexs.add(i);
                    // The cap checks the total size of nearMarkers, which still holds markers from
                    // earlier calls until clearNearMarkers runs. Once five exist, the loop stops
                    // right after the marker just added.
                    if (nearMarkers.size() >= 5) {
                        break;
                    }
                }
            }
        }

        return indexs;
    }

    /**
     * Applies the same zoom-16 threshold as addLabelMarkers; it is meant to be called after the
     * camera moves. Any error is caught and printed, so a failure leaves visibility unchanged
     * instead of throwing.
     */
    public void updateMarkerVisibility() {
        try {
            float currentLevel = 17f;
            if (amap.getCameraPosition() != null) {
                currentLevel = amap.getCameraPosition().zoom;
            }
            // Iterates from the end of the list, although setVisible does not remove anything from
            // it.
            for (int i = nearMarkers.size() - 1; i >= 0; i--) {
                nearMarkers.get(i).setVisible(currentLevel >= 16);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3 dip at density
     * 1.5 gives 4.5 + 0.5 = 5 px.
     */
    private int dipToPx(Activity activity, int dip) {
        float scale = activity.getResources().getDisplayMetrics().density;
        int px = (int) (dip * scale + 0.5f);
        return px;
    }

    private boolean isFree(ArrayList<Rect> rects, Rect mRect) {
        boolean result = true;
        for (int i = 0; i < rects.size(); i++) {
            Rect iteRect = rects.get(i);

            // On overlap, Rect.intersect also shrinks mRect to the shared area, but a rect that
            // overlaps is then discarded, so the change never matters.
            boolean intersect = mRect.intersect(iteRect);
            if (intersect) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Reports the camera center, not the tapped point, along with the zoom plus one truncated to
     * an int. For example, zoom 15.7 gives 16. The position is null only when the camera position
     * is unavailable.
     */
    @Override
    public void onDoubleTap(float x, float y) {
        if (listener != null) {
            float currentLevel = 17.0f;
            LatLng latLng = null;
            if (amap.getCameraPosition() != null) {
                currentLevel = amap.getCameraPosition().zoom;
                latLng = getCameraCenter();
            }
            listener.onDoubleClick(latLng, (int) (currentLevel + 1));
        }
    }

    @Override
    public void onSingleTap(float x, float y) {
        Log.d("HostMapWidget", "onSingleTap: ");
    }

    @Override
    public void onFling(float x, float y) {
        Log.d("HostMapWidget", "onFling: ");
    }

    @Override
    public void onScroll(float x, float y) {
        Log.d("HostMapWidget", "onScroll: ");
    }

    @Override
    public void onLongPress(float x, float y) {
        Log.d("HostMapWidget", "onLongPress: ");
    }

    @Override
    public void onDown(float x, float y) {
        Log.d("HostMapWidget", "onDown: " + x);
        Log.d("HostMapWidget", "onDown: " + y);
    }

    @Override
    public void onUp(float x, float y) {
        Log.d("HostMapWidget", "onUp: " + x);
        Log.d("HostMapWidget", "onUp: " + y);
    }

    @Override
    public void onMapStable() {
        Log.d("HostMapWidget", "onMapStable: ");
    }


    /**
     * Throws if the map has no camera position yet, unlike the null checks used elsewhere in this
     * class.
     */
    public LatLng getCameraCenter() {
        return amap.getCameraPosition().target;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the parent ScrollView is told not to intercept, so vertical drags pan the
        // map instead of scrolling the page. ACTION_UP gives scrolling back.
        if (scrollView != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                scrollView.requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setScrollView(ScrollView sv) {
        scrollView = sv;
    }

}
