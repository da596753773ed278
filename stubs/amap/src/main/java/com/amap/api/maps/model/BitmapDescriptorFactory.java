// Stand-in for the AMap map SDK's icon factory (the SDK renders with native code that runs only on
// a device): draws the resource, view or bitmap into the bitmap a marker shows.
package com.amap.api.maps.model;

import android.app.AppGlobals;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BitmapDescriptorFactory {
    /** The app's drawable resource, or null when the app has none under that id. */
    public static BitmapDescriptor fromResource(int resId) {
        Context app = AppGlobals.getInitialApplication();
        try {
            Drawable drawable = app.getDrawable(resId);
            Bitmap bitmap = blank(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            return new BitmapDescriptor(bitmap);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The view measured at its own size, laid out and drawn. */
    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = blank(view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    private static Bitmap blank(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }
}
