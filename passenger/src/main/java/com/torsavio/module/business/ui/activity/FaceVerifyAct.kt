/*
 * Runs a face liveness check for the person named in the launch intent and reports the outcome to
 * the caller. Opening the screen, or pressing the verify button, requests camera permission,
 * fetches a token from the view model and starts detection with that token. On detection code
 * 1000, the token, name and number are sent to verifyFace2, the result layout is shown and a
 * three-second countdown starts. postResultAndFinish posts faceAuthorized as a VerifyResult on
 * EventBus and closes the screen, either when the countdown ends or when the return button is
 * pressed.
 */
package com.torsavio.module.business.ui.activity

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.event.VerifyResult
import com.torsavio.module.basecommon.extens.getStringExtraOrDefault
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.log.UserContextLog
import com.torsavio.module.business.R
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo
import com.megvii.lv5.sdk.manager.MegLiveDetectListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.bralevex.library.FaceVerifyViewModel
import com.bralevex.library.PermissionHelper
import com.bralevex.library.DateTimeUtils
import com.bralevex.library.asScheduler
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.face.FaceIDManager
import com.bralevex.library.http.extens.bindLifecycle
import com.bralevex.library.util.concurrent.GlobalExecutor
import com.bralevex.library.util.span.SpanUtils
import com.bralevex.venus.logserver.LoggerManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import kotlinx.android.synthetic.main.activity_face_verify.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class FaceVerifyAct : BaseActivity(), ImmersionEnabled {

    private val name: String by lazy { getStringExtraOrDefault(this, "key_name") }
    private val number: String by lazy { getStringExtraOrDefault(this, "key_number") }
    /**
     * When the caller passes true, the consent checkbox and text stay hidden and the verify button
     * starts enabled. Otherwise the button stays disabled until the checkbox is ticked.
     */
    private val authorized: Boolean by lazy {
        intent.getBooleanExtra("faceAuthorized", false)
    }
    /**
     * Holds the countdown subscription so that the return button and onDestroy can cancel it.
     */
    private var disposable: Disposable? = null
    private val presenter by lazy { getViewModel(this, FaceVerifyViewModel::class.java) }

    /**
     * The outcome posted to the caller. It is set only from it.passed in verifyFace2's success
     * callback; otherwise it stays false.
     */
    private var faceAuthorized: Boolean = false

    private fun registerListener() {
        btn_verify.setOnClickListener { onVerifyClick(it) }
        btn_ret_main.setOnClickListener { onReturnClick(it) }
    }

    /**
     * Cancelling the countdown first stops its onComplete from posting a second VerifyResult and
     * calling finish again.
     */
    private fun onReturnClick(view: View) {
        disposable?.dispose()
        postResultAndFinish()
    }

    private fun onVerifyClick(view: View) {
        checkPermissionAndVerify()
    }

    /**
     * Unticking the box disables verification again.
     */
    private fun onProtocolCheckedChange(button: CompoundButton, isChecked: Boolean) {
        btn_verify.isEnabled = isChecked
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_face_verify
    }

    override fun initView() {
        btn_verify.isEnabled = authorized
        if (!authorized) {
            cb_protocol_stuff.visibility = View.VISIBLE
            tv_protocol_stuff.visibility = View.VISIBLE
            tv_protocol_stuff.movementMethod = LinkMovementMethod.getInstance()
            tv_protocol_stuff.highlightColor = ContextCompat.getColor(this, R.color.transparent)
            tv_protocol_stuff.text = SpanUtils(this)
                .append("我已阅读并同意签署")
                .append("《个人信息共享说明》")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        JumpUtil.gotoWebview("https://m.provider.example/app-agreement/face-agreement.html")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@FaceVerifyAct, R.color.colorPrimary)
                    }
                })
                .create()

            cb_protocol_stuff.setOnCheckedChangeListener { button, isChecked ->  onProtocolCheckedChange(button, isChecked)}
        }
        registerListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Detection starts as soon as data is initialised, without waiting for a click; the verify
     * button repeats the same path.
     */
    override fun initData() {
        name_tv.text = "验证仅能有 ${maskName()} 本人完成，同时授权平台截取照片用于信息核验。"

        checkPermissionAndVerify()
    }

    /**
     * Keeps only the trailing characters visible. "ABC" becomes "**C", "AB" becomes "*B", "ABCD"
     * becomes "**CD", and any other length keeps its last two characters after "**".
     */
    private fun maskName(): String {
        return when (name.length) {
            3 -> "**" + name.last()
            2 -> "*" + name.substring(1)
            4 -> "**" + name.substring(2)
            else -> "**" + name.substring(name.length - 2)
        }
    }

    /**
     * 开始进入返回主页的倒计时
     */
    private fun startCountdown() {
        // interval emits 0, 1, 2, 3 and then take(4) completes the stream. toRemainingSeconds maps
        // these to 3, 2, 1, 0, so the button counts down from 3 to 0 about one second apart, and
        // onComplete follows the 0 tick.
        val countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(4)
            .map { toRemainingSeconds(it) }
            .subscribeOn(GlobalExecutor.getIOExecutor("FaceVerifyAct").asScheduler())
            .observeOn(AndroidSchedulers.mainThread())
        // Bound to ON_DESTROY so the stream also ends with the activity. An error stops the ticks
        // without finishing the screen.
        disposable = countdown.bindLifecycle(this, Lifecycle.Event.ON_DESTROY).subscribeWith(object : DisposableObserver<Long>() {
            override fun onNext(t: Long) {
                btn_ret_main?.let {
                    it.text = "返回  ${t}秒"
                }
            }

            override fun onComplete() {
                postResultAndFinish()
            }

            override fun onError(e: Throwable) {
                //ignored
            }
        })
    }

    private fun postResultAndFinish() {
        EventBus.getDefault().post(VerifyResult(faceAuthorized))
        finish()
    }

    /**
     * Detection is started only from the helper's callback.
     */
    private fun checkPermissionAndVerify() {
        PermissionHelper.requestCameraPermission(this,true) {
            startFaceDetect()
        }
    }

    private fun startFaceDetect() {
        showLoadingDialog()
        // Loading shows during the token request and is dismissed in its callback. entity.bizToken
        // is used for both detection and verifyFace2, with null replaced by an empty string.
        presenter.requestFaceToken { entity ->
            dismissLoading()
            FaceIDManager.startDetect(this, entity.bizToken ?: "", object : MegLiveDetectListener {
                override fun onLivenessLocalFileCallBack(info: MegliveLocalFileInfo?) {
                    //ignored
                }

                override fun onDetectFinish(
                    errorCode: Int,
                    errorMessage: String?,
                    isSwitchFace: String?
                ) {
                    // Only code 1000 continues to server verification. It swaps the verify layout
                    // for the result layout before the request, so the result screen is visible
                    // while loading. Every other code is reported and leaves the verify screen in
                    // place, where the button can retry.
                    when (errorCode) {
                        1000 -> {
                            showLoadingDialog()
                            verify_layout.visibility = View.GONE
                            res_layout.visibility = View.VISIBLE
                            // Both callbacks dismiss loading, set the result image and text, and
                            // start the countdown. The failure callback leaves faceAuthorized
                            // unchanged and always shows the failed image.
                            presenter.verifyFace2(name, number, entity.bizToken ?: "", call =  {
                                dismissLoading()

                                faceAuthorized = it.passed

                                res_img.setImageResource(if (it.passed) R.drawable.ic_face_success else R.drawable.ic_face_faild)
                                res_tv.text = if (it.passed) {
                                    "身份核验通过"
                                } else {
                                    "身份核验失败"
                                }
                                startCountdown()
                            }, failed = {
                                dismissLoading()
                                res_img.setImageResource(R.drawable.ic_face_faild)
                                res_tv.text = "身份核验失败"
                                startCountdown()
                            })
                        }
                        else -> {
                            val infoToLog = "人脸校验失败code：$errorCode"

                            val log = UserContextLog("faceidv5", infoToLog)
                            LoggerManager.report(log, true)

                            // Code 1018 also shows a toast asking the user to verify again. Other
                            // codes are only reported.
                            if (errorCode == 1018) {
                                DateTimeUtils.showToast(this@FaceVerifyAct, "核验超时，请重新核验")
                            }
                        }
                    }
                }

                override fun onLivenessFileCallback(livenessFilePath: String?) {
                    Log.e("faceidv5", "onLivenessFileCallback : livenessFilePath=$livenessFilePath")
                }

                override fun onPreDetectFinish(errorCode: Int, errorMessage: String?) {
                    Log.e("faceidv5", "onPreDetectFinish : errorCode=$errorCode,errorMessage=$errorMessage")
                }

            })
        }
    }

    /**
     * Turns the interval tick (0 to 3) into seconds left; for example, tick 1 gives 2.
     */
    private fun toRemainingSeconds(takeValue: Long): Long {
        return 3 - takeValue
    }
}
