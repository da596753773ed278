/*
 * Animates a single car marker on an AMap map through a queue of two-point segments. addAnimPoint
 * wraps each segment in a TaxiPoint, whose constructor works out the turn from the shared heading
 * state in preRotate and trueRotate, and calls doAnim when idle. doAnim plays an 800 ms rotation
 * on the main handler, then move runs an ObjectAnimator that feeds interpolated points to
 * setPosition. When a move ends, setEndRotate snaps the marker to the end point, and getNext
 * either starts the next queued segment or clears isRunning. Progress and detected reversals are
 * posted over EventBus, and destroy fades the marker out before clear releases the marker, handler
 * and map.
 */
package com.fenmevan.map_lib.smooth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;

import unnamed.LogUtil;

public class MySmoothMoveMarker {

    /**
     * EventBus tag for RunningEnd, posted when a segment flagged sendResult starts moving.
     */
    public static final String RUNNING_END = "running_end";
    /**
     * EventBus tag for the angle difference that turnAround posts when the car appears to reverse.
     */
    public static final String RESET_LINE = "reset_line";

    private static final String TAG = "MySmoothMoveMarker";

    private AMap mAMap;
    /**
     * Once stopMove or hideMarker sets this, startAnimation no longer starts movement, so the
     * segment chain stops.
     */
    private volatile boolean exitFlag = false;
    private Marker marker = null;//创建marker对象
    private boolean mIsFlow = false; // 相机是否跟随车动
    private BitmapDescriptor descriptor;
    /**
     * -100000 means "not yet set"; preRotate holds the last queued heading and trueRotate holds a
     * heading derived from the two map car positions.
     */
    private float preRotate = -100000;
    private float trueRotate = -100000;
    /**
     * Segments waiting behind the one being animated, consumed front first by addAnimPoint and
     * getNext.
     */
    private LinkedList<TaxiPoint> taxiPoints = new LinkedList<>();
    private TranslateAnimation animation;//平移动画
    private ObjectAnimator moveAnim;
    private ObjectAnimator rotateObjectAnimator;//旋转动画效果
    /**
     * True from doAnim until getNext finds the queue empty; while it is set, addAnimPoint only
     * queues.
     */
    private volatile boolean isRunning = false;
    /**
     * Main-thread handler that sequences the rotate and move steps; clear sets it to null, after
     * which doAnim and destroy do nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    MySmoothMoveMarker(AMap aMap) {
        this.mAMap = aMap;

    }

    /**
     * Expects the segment start at index 0 and the end at index 1; lists with fewer than two
     * points are ignored. The very first call only places the marker at the start point and does
     * not animate.
     */
    void addAnimPoint(List<LatLng> points, float rotate, long id, LatLng mapCarpos1, LatLng mapCarpos2, long duration, boolean sendResult) {
        if (points == null || points.size() < 2) {
            return;
        }

        boolean isCalLocEquals = points.get(0).equals(points.get(1));//判断是否前后是否一致

        if (isCalLocEquals && marker != null) {//相同位置点
            return;
        }

        // Constructing the TaxiPoint already updates preRotate and trueRotate and prepares its
        // rotation animator, so headings chain from the previously queued segment, not from the
        // one on screen.
        TaxiPoint taxiPoint = new TaxiPoint(points, rotate, id, mapCarpos1, mapCarpos2, duration, sendResult);

        if (marker == null) {//创建一个车的小图标
            addCarMarker(taxiPoint.point.get(0), taxiPoint.rotate);//先加Marker(第一次使用的时候)
            return;
        }

        if (isCalLocEquals){
            return;
        }

        Log.d(TAG, "addAnimPoint: 此次加入队列的" + points.get(1));
        taxiPoints.add(taxiPoint);

        // Once three or more segments are waiting, each gets an equal share of the latest duration
        // so the backlog drains in about one duration; for example, 3000 ms with 4 queued gives
        // 750 ms each.
        if (taxiPoints.size() >= 3) {
            int size = taxiPoints.size();
            for (int i = 0; i < taxiPoints.size(); i++) {
                TaxiPoint point = taxiPoints.get(i);
                if (point != null) {
                    point.duration = duration / size;
                }
            }
        }

        Log.d(TAG, "addAnimPoint: isRunning" + isRunning);
        if (isRunning) {
            return;
        }

        // The marker is idle, so the oldest queued segment starts now; later ones follow from
        // getNext as each move ends.
        TaxiPoint animPoint = taxiPoints.pollFirst();
        Log.d(TAG, "addAnimPoint: animPoint 为空" + (animPoint == null));
        if (animPoint != null) {
            doAnim(animPoint);
        }

    }

    /**
     * Runs the rotation first when one is needed, then the move. After a rotation the move is
     * delayed 801 ms so the 800 ms turn finishes; otherwise the delay is 1 ms. Locks on this, the
     * same monitor clearPoint uses.
     */
    private void doAnim(final TaxiPoint animPoint) {

        synchronized (MySmoothMoveMarker.this){

            // handler is null after clear, so segments that arrive after destruction are dropped
            // here.
            if (animPoint == null || handler == null){
                return;
            }

            int rotate = 1;
            isRunning = true;
            // Kept in a field so stopMove can cancel a turn in progress.
            rotateObjectAnimator = animPoint.rotateObjectAnimator;


            if (animPoint.rotateObjectAnimator != null && !animPoint.goStraight) {//进行旋转动画效果
                rotate = 800 + 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        rotateObjectAnimator.start();
                    }
                });
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    move(animPoint);
                }
            }, rotate);
        }
    }

    private void addCarMarker(LatLng startLatLng, float rotate) {
        // Anchored at its centre so rotation turns the icon in place; the start point is stored as
        // the marker object, which later becomes RunningEnd.startLatLng.
        MarkerOptions options = new MarkerOptions().belowMaskLayer(true);
        options.position(startLatLng).icon(descriptor).anchor(0.5f, 0.5f);
        if (mAMap != null) {
            marker = mAMap.addMarker(options);
            marker.setRotateAngle(rotate);
            marker.setObject(startLatLng);
        }
    }

    /**
     * When following is on, pans the camera over the same duration as the move so the map and
     * marker arrive together; any Throwable is printed and not rethrown.
     */
    private void move(TaxiPoint taxiPoint) {
        try {
            LatLng endLatLng = taxiPoint.point.get(1);
            LogUtil.log(TAG, "move " + endLatLng);
            long duration = taxiPoint.duration;
            LogUtil.log(TAG, "动画时间为" + duration);
            if (mIsFlow && mAMap != null) {
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(endLatLng), duration, null);
            }
            localAnimation(taxiPoint, endLatLng, duration); //动画
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 299 points at fractions 0, 1/300 … 298/300, so the exact end is never reached here;
     * setEndRotate snaps the marker onto it afterwards.
     */
    private List<LatLng> getPoints(LatLng startLatLng, LatLng endLatLng) {
        int times = 300;
        float tick = 0;
        List<LatLng> mList = new ArrayList<>();
        while (tick < times - 1) {
            LatLng point = interpolate(tick / times, startLatLng, endLatLng);
            mList.add(point);
            tick++;
        }

        return mList;
    }


    private LatLng interpolate(float fraction, LatLng startLatLng,  LatLng endLatLng) {
        double lat = fraction * (endLatLng.latitude - startLatLng.latitude) + startLatLng.latitude;
        double lngDelta = endLatLng.longitude - startLatLng.longitude;
        // Takes the shorter way round the 180th meridian: going from 179 to -179, the delta -358
        // becomes 2.
        if (Math.abs(lngDelta) > 180) {
            lngDelta -= Math.signum(lngDelta) * 360;
        }
        double lng = fraction * lngDelta + startLatLng.longitude;
        return new LatLng(lat, lng);
    }

    private void localAnimation(TaxiPoint taxiPoint, LatLng endLatLng, long taxiduration) {

        startAnimation(taxiPoint, endLatLng, taxiduration);

    }

    /**
     * 开始移动
     */
    private void startAnimation(final TaxiPoint taxiPoint, final LatLng endLatLng, final long taxiduration) {

        // Starts from wherever the marker currently sits, not from point 0 of the segment.
        LatLng startLatLng = marker.getPosition();
        List<LatLng> points = getPoints(startLatLng, endLatLng);
        // The evaluator returns the next keyframe unchanged, so the animator jumps between the
        // precomputed points and passes each one to setPosition on this object through the
        // "position" property.
        moveAnim = ObjectAnimator.ofObject(this, "position", new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                return endValue;
            }
        }, points.toArray());


        moveAnim.setInterpolator(new LinearInterpolator());
        moveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setEndRotate(taxiPoint);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Reports the segment. The start is the end of the last reported segment, held in
                // the marker object, or this end if there is none. The object then moves on to
                // this end, and the icon is turned to face it straight away.
                if (taxiPoint.sendResult) {
                    Log.d(TAG, "addAnimPoint: 此次做动画的" + endLatLng);
                    RunningEnd runningEnd = new RunningEnd();
                    Object object = marker.getObject();
                    if (object == null) {
                        runningEnd.startLatLng = endLatLng;
                    } else {
                        runningEnd.startLatLng = (LatLng) object;
                    }
                    LogUtil.log(TAG, "发送  sendStart " + runningEnd.startLatLng);
                    marker.setObject(endLatLng);
                    float rotate = getRotate(marker.getPosition(), endLatLng);
                    marker.setRotateAngle(rotate);
                    runningEnd.endLatLng = endLatLng;
                    runningEnd.time = taxiduration;
                    EventBus.getDefault().post(runningEnd,RUNNING_END);
                }
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }
        });

        moveAnim.setDuration(taxiduration);
        // After stopMove or hideMarker the animator is not started, so onAnimationEnd never fires
        // and no further segment is pulled.
        if (!exitFlag) {
            moveAnim.start();
        }

    }

    /**
     * Snaps the marker to the exact end point that getPoints stops short of, then moves on.
     */
    private void setEndRotate(TaxiPoint taxiPoint){

        LogUtil.log(TAG, "addAnimPoint: setEndRotate ");

        if (marker != null){
            marker.setPosition(taxiPoint.point.get(1));
        }

        getNext(taxiPoint);

    }

    /**
     * 动画结束后,进行缓存点的移动
     */
    private void getNext(TaxiPoint taxiPoint) {

        // Reversal checks happen only for segments that report results.
        if (taxiPoint.sendResult){

            turnAround();
        }

        TaxiPoint animPoint = taxiPoints.pollFirst();
        LogUtil.log(TAG, "addAnimPoint: getNext " + (animPoint == null));
        if (animPoint != null) {
            doAnim(animPoint);
        } else {
            // Clearing isRunning here lets the next addAnimPoint start an animation directly.
            isRunning = false;
        }
    }


    private void turnAround() {
        if (preRotate == -100000 || trueRotate == -100000)
            return;

        // Example: preRotate 90 and trueRotate 272 differ by 182, which is within 5 of 180, so a
        // route reset is posted; trueRotate is then unset, so it fires once until recomputed.
        float degree = Math.abs(preRotate - trueRotate);
        LogUtil.log(TAG, "角度差为 " + degree);
        if (Math.abs(degree - 180) <= 5) {
            LogUtil.log(TAG, "m强制刷新路线");
            EventBus.getDefault().post(degree,RESET_LINE);
            trueRotate = -100000;
        }
    }


    //坐标转角度
    private float getRotate(LatLng start, LatLng end) {
        //地图默认是向北
        float cameraBearing = 0;

        if (mAMap != null){
            // The DirectionUtil heading is truncated to a whole degree, subtracted from 360 and
            // offset by the camera bearing; for example, an east heading of 90 with camera bearing
            // 0 gives 270.
            cameraBearing = mAMap.getCameraPosition().bearing;
        }
        DirectionUtil.DirectLatLng p1 = new DirectionUtil.DirectLatLng(start.longitude, start.latitude);
        DirectionUtil.DirectLatLng p2 = new DirectionUtil.DirectLatLng(end.longitude, end.latitude);

        double angle = DirectionUtil.getAngle(p1, p2);
        float distance = (360 - (short) (int) angle) + cameraBearing;

        return distance;
    }

    /**
     * 清空任务队列
     */
    void clearPoint() {
        synchronized (this){
            LogUtil.log(TAG, "clearPoint");
            // Runs under the same lock as doAnim; the final clear leaves the queue empty.
            for (int i = 0; i < taxiPoints.size() - 1; i++) {
                taxiPoints.remove(taxiPoints.get(i));
            }
            taxiPoints.clear();
        }
    }

    /**
     * Halts the current animations; cancelling a running Animator also delivers onAnimationEnd,
     * which reaches getNext.
     */
    private void stopMove() {
        exitFlag = true;

        if (marker != null) {
            marker.setAnimation(null);
        }

        if (rotateObjectAnimator != null) {
            rotateObjectAnimator.cancel();
        }

        if (moveAnim != null) {
            moveAnim.cancel();
        }

    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        if (marker == null) {
            return null;
        }
        return marker.getPosition();
    }


    public void setPosition(LatLng latLng) {
        if (marker != null) {
            marker.setPosition(latLng);
        }
    }

    void destroy() {
        // The fade animates the marker, so it must start on the main thread; other threads post
        // it, unless clear has already set the handler to null.
        if(Looper.myLooper() == Looper.getMainLooper()){
            hideMarker();
        }else {
            if (handler != null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideMarker();
                    }
                });
            }
        }


    }

    public void setAlpha(float newAlpha) {
        if (marker != null) {
            marker.setAlpha(newAlpha);
        }
    }

    private void hideMarker() {
        exitFlag = true;
        if (marker != null) {
            // Drives setAlpha through the "alpha" property from opaque to transparent in 300 ms;
            // both end and cancel lead to clear.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0f});
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    clear();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    clear();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }


    private void clear() {
        // The queue is emptied before stopMove, so the onAnimationEnd that follows a cancel finds
        // nothing to poll and only clears isRunning.
        clearPoint();
        setVisible(false);
        stopMove();
        if (marker != null){
            marker.remove();
        }
        if (handler != null){
            // Drops posted rotate and move steps so none of them runs on the removed marker.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        marker = null;
        mAMap = null;
    }

    void setDescriptor(BitmapDescriptor descriptor) {
        // The old descriptor is recycled before it is replaced; new markers take the current one
        // in addCarMarker.
        if (this.descriptor != null) {
            this.descriptor.recycle();
        }
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }


    public void setRotate(float rotate) {
        if (marker != null) {
            marker.setRotateAngle(rotate);
        }
    }

    /**
     * 设置可见
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }


    /**
     * 设置相机是否跟随车动
     *
     * @param isFlow
     */
    void setFlowing(boolean isFlow) {

        mIsFlow = isFlow;

    }

    /**
     * Picks the target angle that turns the short way from the current heading, which is preRotate
     * or else the marker's angle (this needs a marker). From 350 to 10 it returns 370; from 10 to
     * 350 it returns -10.
     */
    private float getPonintRotate(LatLng start, LatLng end) {
        float startrotate = 0;
        if (preRotate != -100000) {
            startrotate = preRotate;
        } else {
            startrotate = getMarker().getRotateAngle();
        }
        float rotate = getRotate(start, end);
        float dis = Math.abs(startrotate - rotate);
        if (dis > 180) {
            if (startrotate > rotate) {
                rotate += 360;
            } else {
                rotate = (360 - rotate);
                rotate = -rotate;

            }
        }

        return rotate;
    }

    /**
     * One queued segment: its two points, its play time, whether it reports, and the turn to make
     * before moving. All of these are computed at construction from the shared rotation state.
     */
    class TaxiPoint {
        private boolean sendResult;
        private long id;
        private List<LatLng> point;
        private long duration;
        private boolean goStraight = false;
        private float rotate;
        private boolean isCalLocEquals = false;
        private ObjectAnimator rotateObjectAnimator;

        TaxiPoint(List<LatLng> point, float rotate, long id, LatLng mapCarpos1, LatLng mapCarpos2, long duration, boolean sendResult) {
            this.sendResult = sendResult;
            this.id = id;
            this.point = point;
            this.duration = duration;
            // Stored inverted; addCarMarker uses it as the initial angle when the first call
            // creates the marker.
            this.rotate = 360 - rotate;
            this.isCalLocEquals = point.get(0).equals(point.get(1));
            LogUtil.log(TAG, "TaxiPoint 算出来车现在的位置" + point.get(1).toString());

            if (getMarker() == null||isCalLocEquals) {
                this.rotateObjectAnimator = null;
                return;
            }

            // mapCarpos2 must be non-null whenever mapCarpos1 is; trueRotate is the heading from
            // mapCarpos2 to mapCarpos1, which turnAround compares against preRotate.
            if (mapCarpos1 != null && !mapCarpos2.equals(mapCarpos1)) {
                trueRotate = getPonintRotate(mapCarpos2, mapCarpos1);
            }

            float newrotate = getPonintRotate(point.get(0), point.get(1));
            float startrotate;
            if (preRotate == -100000) {
                startrotate = getMarker().getRotateAngle();
            } else {
                startrotate = preRotate;
            }

            // An unchanged heading means no turn, and doAnim then starts the move after 1 ms.
            if (newrotate == startrotate) {
                goStraight = true;
                rotateObjectAnimator = null;
                return;
            }
            // Updated at queue time, so the next queued segment turns from this heading.
            preRotate = newrotate;

            rotateObjectAnimator = getRotateObjectAnimator(point.get(1), startrotate, newrotate);
        }

    }


    /**
     * Turns the marker through setRotate via the "rotate" property over 800 ms, matching the delay
     * doAnim waits before moving, and sets the exact final angle at the end.
     */
    private ObjectAnimator getRotateObjectAnimator(LatLng startLatLng, float startrotate, float newrotateAngle) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotate", new float[]{startrotate, newrotateAngle});
        animator.setDuration(800);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (marker != null) {
                    marker.setRotateAngle(newrotateAngle);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Event payload posted under RUNNING_END: the reported start and end of a segment and its
     * duration in milliseconds.
     */
    public static class RunningEnd {
        public LatLng endLatLng;
        public LatLng startLatLng;
        public long time;
    }

}
