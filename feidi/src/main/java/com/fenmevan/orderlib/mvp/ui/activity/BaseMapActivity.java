/*
 * Abstract base for MVP activities that show a map widget. It passes the activity lifecycle to the
 * bound widget: create from initData, then resume, pause and release on destroy. It also registers
 * itself as the widget's event listener. Subclasses override only the map callbacks they need,
 * since the ones here do nothing. initData reads mapView, so view binding must already have filled
 * that field when it runs.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.map_lib.view.HostMapWidget;
import com.fenmevan.orderlib.R2;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;

import unnamed.AppConfig;
import unnamed.MapEventListener;

public abstract class BaseMapActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements MapEventListener {

    @BindView(R2.id.mapview)
    HostMapWidget mapView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        // The style file is read from the app's file directory, so it must already exist there for
        // the custom style to take effect.
        mapView.setCustomMapStylePath(AppConfig.FILE_DIR + "style.data");
        mapView.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // A failure while releasing the map is only logged, so super.onDestroy still runs and the
        // activity finishes tearing down.
        try {
            if (mapView != null) {
                mapView.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the marker click unconsumed, so the widget's own handling still
        // runs.
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {

    }

    @Override
    public void onMapMoveFinish(LatLng point, float bearing) {

    }

    @Override
    public void onMapMove(LatLng point, float bearing) {

    }

    /**
     * control touch
     */
    @Override
    public void onTouch(MotionEvent event) {
        // Widget touches are sent to the activity's own onTouchEvent, so subclasses can react to
        // them in one place.
        super.onTouchEvent(event);
    }
}
