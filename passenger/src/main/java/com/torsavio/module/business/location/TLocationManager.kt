/*
 * Wraps the location SDK for the passenger map. initLocation builds the location manager and a
 * request that asks for direction and a 3000 ms interval. requestLocationUpdates then starts
 * delivering fixes to a listener. removeUpdates unregisters the listener and drops both objects,
 * so initLocation must run again before the next request. getLocMarkerStyle separately builds the
 * own-position marker style from a drawable scaled to 55 by 55 pixels.
 */
package com.torsavio.module.business.location

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Looper
import androidx.annotation.Keep
import com.torsavio.module.business.R
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle

/**
 * Process-wide singleton that keeps the application context of the first context passed to
 * getInstance; contexts passed on
 * later calls are ignored.
 */
@Keep
class TLocationManager private constructor(private val context: Context) {


    companion object {
        @Volatile
        private var instance: TLocationManager? = null

        private fun build(activity: Context): TLocationManager {
            return TLocationManager(activity)
        }

        fun getInstance(context: Context): TLocationManager {
            // Double-checked locking: the unlocked read returns quickly once the instance is
            // built, and the second check inside synchronized stops two threads that both saw null
            // from building two instances.
            return instance ?: synchronized(this) {
                instance ?: build(context.applicationContext).also { instance = it }
            }
        }
    }

    //获取自身定位信息
    private var locationManager: TencentLocationManager? = null
    private var locationRequest: TencentLocationRequest? = null

    /**
     * Each axis is scaled on its own to 55 pixels, so a non-square image is stretched; for
     * example, a 110 by 80 drawable gets scales of 0.5 and 0.6875.
     */
    private fun getBitMap(resourceId: Int): Bitmap {
        // 获取要改变大小的图片
        val bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
        // 获取这个图片的宽和高
        val width = bitmap.width
        val height = bitmap.height
        // 设置图片的宽、高
        val newWidth = 55f
        val newHeight = 55f
        // 计算缩放比例
        val scaleWidth = newWidth / width
        val scaleHeight = newHeight / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    private fun getCustomBitmapDescriptor(resourceId: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(
            getBitMap(resourceId)
        )
    }

    fun getLocMarkerStyle(markerId: Int = R.drawable.ic_my_position): MyLocationStyle {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        myLocationStyle.icon(getCustomBitmapDescriptor(markerId))// 设置小蓝点的图标
        myLocationStyle.fillColor(context.resources.getColor(R.color.transparent))
        myLocationStyle.strokeWidth(0)
        return myLocationStyle
    }

    fun initLocation() {
        //定位相关
        locationManager = TencentLocationManager.getInstance(context)
        locationManager?.coordinateType = 1// 设置坐标系为腾讯坐标系
        //确认定位的条件
        locationRequest = TencentLocationRequest.create()
        locationRequest?.isAllowDirection = true
        locationRequest?.requestLevel = 4 //位置信息
        locationRequest?.interval = 3000 //定位间隔，ms为单位
    }

    fun removeUpdates(listener: TencentLocationListener) {
        //注销定位信息
        if (locationManager != null) {
            locationManager?.removeUpdates(listener)
        }
        // Clearing both fields makes later requestLocationUpdates calls return null until
        // initLocation is called again.
        locationManager = null
        locationRequest = null
    }

    fun requestLocationUpdates(listener: TencentLocationListener): Int? {
        // Returns null if initLocation never ran or removeUpdates cleared the manager, and
        // otherwise returns the SDK's result code; callbacks are tied to the calling thread's
        // looper.
        return if (locationManager == null) {
            null
        } else locationManager!!.requestLocationUpdates(
            locationRequest, listener, Looper.myLooper()
        )
    }

}
