// Stand-in for the Tencent map SDK's map fragment (the SDK is not served and needs a device): shows
// a MapView and hands out its map.
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private MapView mapView;

    /** The fragment's map, made on first use once the fragment has a context; null before. */
    public TencentMap getMap() {
        if (mapView == null && getContext() != null) {
            mapView = new MapView(getContext());
        }
        return mapView == null ? null : mapView.getMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getMap();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same view, with its overlays, comes back if the fragment makes its view again.
        if (mapView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
    }
}
