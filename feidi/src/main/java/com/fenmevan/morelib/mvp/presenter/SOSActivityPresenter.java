/*
 * Drives the alarm screen in steps the screen calls. getHelperList loads the contacts into
 * helpers, and startSendEmergencySMS reads them later, so texting before a successful load reports
 * that there are no contacts. reqPermission gathers the refused permissions into one list.
 * startRecording and stop share one MediaRecorder and its per-second timer, and startUploadLocate
 * posts the current position. Each step answers through a callback on the root view, not through a
 * return value.
 */
package com.fenmevan.morelib.mvp.presenter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.media.MediaRecorder;
import android.telephony.SmsManager;
import android.widget.ProgressBar;

import com.fenmevan.lib.async.Result;
import com.fenmevan.morelib.mvp.contract.SOSActivityContract;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import unnamed.LocationManager;
import unnamed.PermissionDenyHandler;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

/**
 * The alarm: records what is said in the car, texts the emergency contacts the passenger's position
 * through the phone's SMS, and sends that position to the server, each reported to the screen.
 */
@ActivityScope
public class SOSActivityPresenter extends BasePresenter<SOSActivityContract.Model, SOSActivityContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    /**
     * Only a successful load replaces these; a failed reply keeps the previous contacts.
     */
    private final List<Urgencyp> helpers = new ArrayList<>();
    /**
     * Set from a successful start until stop; while it is set, startRecording does nothing.
     */
    private MediaRecorder recorder;
    private Disposable recordTimer;

    @Inject
    public SOSActivityPresenter(SOSActivityContract.Model model, SOSActivityContract.View rootView) {
        super(model, rootView);
    }

    public void getHelperList() {
        Map<String, Object> map = new RequestParams.Builder()
                .put("ycer_id", UserSession.getInstance().getUserId() + "")
                .setSign(true)
                .build();
        mModel.getUrgency(map)
                .compose(ResultTransformer.<Result<List<Urgencyp>>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<Urgencyp>>>(mErrorHandler) {
                    @Override
                    public void onNextResult(Result<List<Urgencyp>> result) {
                        // A failed reply leaves helpers as they were, but onHaveHelper is still
                        // called with whether any contact is held.
                        if (result.isSuccess()) {
                            helpers.clear();
                            if (result.getData() != null) helpers.addAll(result.getData());
                        }
                        mRootView.onHaveHelper(!helpers.isEmpty());
                    }
                });
    }

    /** Asks for the microphone, SMS, location and phone; a refusal at the alarm itself says what is missing. */
    public void reqPermission(final boolean atAlarm) {
        // requestEach emits one result per permission. The filter keeps the refused ones and
        // toList gathers them, so the callback runs once, with an empty list when all four were
        // granted.
        new RxPermissions(mRootView.getActivity())
                .requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.SEND_SMS,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE)
                .filter(permission -> !permission.granted)
                .toList()
                .subscribe(refused -> {
                    mRootView.haveAccess(refused.isEmpty());
                    if (atAlarm && !refused.isEmpty()) {
                        // Only the first refused permission is explained. With three refused,
                        // haveAccess(false) covers all of them, but the other two are not named.
                        PermissionDenyHandler.handle(mRootView.getActivity(), refused.get(0).name, false);
                    }
                });
    }

    /** Records to the app's files as sos_<order>.amr, telling the screen each second how long it has. */
    public void startRecording(String orderId, Activity activity) {
        // A call while recording is ignored, so a double tap does not open a second recorder on
        // the microphone.
        if (recorder != null) return;
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and file, then
            // prepare and start. A call out of order throws, and the catch below takes over.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(activity.getFilesDir(), "sos_" + orderId + ".amr").getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // The recorder is released and forgotten, so a later call can try again from scratch.
            if (recorder != null) recorder.release();
            recorder = null;
            mRootView.showMessage("录音失败");
            return;
        }
        // interval emits 0 at once and then 1, 2, … each second off the main thread; observeOn
        // brings each count to the main thread, so the screen sees 0 right after start.
        recordTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> mRootView.onRecordingCallBack(second.intValue()));
    }

    public void startSendEmergencySMS(Activity activity) {
        Result<String> result = new Result<>();
        if (helpers.isEmpty()) {
            result.setCode(-1);
            result.setMessage("没有紧急联系人");
        } else {
            double[] latLng = LocationManager.getInstance().getLatLng();
            String text = "我遇到紧急情况，正在一键报警。我的位置：" + LocationManager.getInstance().getAddress()
                    + "（" + latLng[0] + "," + latLng[1] + "）";
            // a Chinese text goes in parts of 67 characters
            ArrayList<String> parts = new ArrayList<>();
            // A 150-character text is cut into [0,67), [67,134) and [134,150), the last part
            // shorter.
            for (int i = 0; i < text.length(); i += 67) {
                parts.add(text.substring(i, Math.min(text.length(), i + 67)));
            }
            try {
                // A throw stops the loop, so contacts after the failing one get no text, while the
                // earlier ones were already handed to SmsManager.
                for (Urgencyp helper : helpers) {
                    SmsManager.getDefault().sendMultipartTextMessage(helper.getMobile(), null, parts, null, null);
                }
            } catch (RuntimeException e) {
                // a phone without SMS
                result.setCode(-1);
                result.setMessage("短信发送失败");
            }
        }
        // On success the Result goes out without any code or message set here.
        mRootView.onSendEmergencySMSCallBack(result);
    }

    public void startUploadLocate(String orderId, Activity activity) {
        // Index 0 is sent as lat and index 1 as lng, the same reading the SMS text uses.
        double[] latLng = LocationManager.getInstance().getLatLng();
        Map<String, Object> map = new RequestParams.Builder()
                .put("ycer_id", UserSession.getInstance().getUserId() + "")
                .put("order_id", orderId)
                .put("lat", latLng[0] + "")
                .put("lng", latLng[1] + "")
                .put("address", LocationManager.getInstance().getAddress())
                .setSign(true)
                .build();
        mModel.uploadLocation(map)
                .compose(ResultTransformer.<Result<String>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(mErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        // Only a successful reply reaches the upload callback; otherwise the
                        // server's message is shown.
                        if (result.isSuccess()) {
                            mRootView.onUploadDriverLocationResultCallBack(result);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /** Runs the bar from empty to full in a second. */
    public void startAnimate(ProgressBar progressBar) {
        // The "progress" property is driven through the bar's setProgress, from 0 to the bar's max
        // over 1000 ms.
        ObjectAnimator.ofInt(progressBar, "progress", 0, progressBar.getMax()).setDuration(1000).start();
    }

    public void stop() {
        // The timer is disposed first, so no count reaches the screen after the recorder is gone.
        if (recordTimer != null) recordTimer.dispose();
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before anything was recorded
            }
            // Released and nulled even when stop threw, so the next startRecording can begin a new
            // recording.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup, so the presenter keeps no handler once its screen is
        // gone.
        this.mErrorHandler = null;
    }
}
