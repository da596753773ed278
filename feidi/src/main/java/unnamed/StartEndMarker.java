/*
 * Puts an order's start and end pins on the host map. Each marker is added on first use and only
 * moved after that, so each pin exists once per object. The constructor reads the pin sizes from
 * the drawables' bounds without decoding any pixels, for callers that leave room around the pins.
 * Several of the methods are plain aliases of others.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenmevan.map_lib.view.HostMapWidget;
import com.fenmevan.orderlib.R;
import com.fenmevan.provider.entityProvider.Order;

/** An order's pick-up and destination pins on a map. */
public class StartEndMarker {
    private final HostMapWidget map;
    private final int startWidth, startHeight, endWidth, endHeight;
    private Marker start, end;

    public StartEndMarker(Context context, HostMapWidget map) {
        this.map = map;
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With this flag only outWidth and outHeight are filled and no bitmap is returned. The
        // same options object is reused for the second image, whose decode overwrites both fields
        // after the first pair has been copied out.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.order_start_marker, size);
        startWidth = size.outWidth;
        startHeight = size.outHeight;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.order_end_marker, size);
        endWidth = size.outWidth;
        endHeight = size.outHeight;
    }

    /** Pins the order's pick-up and destination (the order's micro-degrees). */
    public void showOrder(Order order) {
        // Integer millionths of a degree become degrees, so 31230416 becomes 31.230416.
        setStart(new LatLng(order.getStart_lat() / 1e6, order.getStart_lng() / 1e6));
        setEnd(new LatLng(order.getEnd_lat() / 1e6, order.getEnd_lng() / 1e6));
    }

    public void setOrder(Order order) {
        showOrder(order);
    }

    public void update(Order order) {
        showOrder(order);
    }

    public void setStart(LatLng point) {
        // The first call adds the marker and later calls only move it, so repeated updates never
        // stack pins.
        if (start == null) {
            start = map.addMarker(R.drawable.order_start_marker, point);
        } else {
            start.setPosition(point);
        }
    }

    public void setEnd(LatLng point) {
        if (end == null) {
            end = map.addMarker(R.drawable.order_end_marker, point);
        } else {
            end.setPosition(point);
        }
    }

    public void moveEnd(LatLng point) {
        setEnd(point);
    }

    public Marker getStartMarker() {
        return start;
    }

    public LatLng getStartLatLng() {
        // start and end stay null until setStart, setEnd or showOrder has run, so these getters
        // throw NullPointerException before that.
        return start.getPosition();
    }

    public LatLng getEndLatLng() {
        return end.getPosition();
    }

    public LatLng startPoint() {
        return getStartLatLng();
    }

    public LatLng endPoint() {
        return getEndLatLng();
    }

    public int getStartHeight() {
        return startHeight;
    }

    public int getEndHeight() {
        return endHeight;
    }

    public int startSize() {
        return startHeight;
    }

    public int endSize() {
        return endHeight;
    }

    public int getMarkerHeight() {
        // The taller of the two pins, so 60 and 80 px give 80, and room left for this fits either
        // pin.
        return Math.max(startHeight, endHeight);
    }

    public int getMarkerWidth() {
        return Math.max(startWidth, endWidth);
    }
}
