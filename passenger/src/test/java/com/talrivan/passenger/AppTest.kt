package com.talrivan.passenger

import com.alibaba.android.arouter.launcher.ARouter
import android.os.Looper
import com.bralevex.library.AppEventBusTarget
import com.bralevex.library.EnvironmentTask
import com.bralevex.library.PushMsgManager
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.talrivan.stubs.backend.PassengerBackend
import com.talrivan.stubs.backend.PushChannel
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs each test on the app as it starts (MarsApplication), pointed at the backend stand-in; the
 * process-wide state that the app's start leaves behind is released after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val backend: PassengerBackend by lazy { PassengerBackend().start() }
        val pushChannel: PushChannel by lazy { PushChannel(backend).start() }

        @BeforeClass
        @JvmStatic
        fun pointAppAtBackend() {
            System.setProperty(EnvironmentTask.BASE_URL, backend.baseUrl())
            System.setProperty(EnvironmentTask.TCP_HOST, pushChannel.host())
            System.setProperty(EnvironmentTask.TCP_PORT, pushChannel.port().toString())
        }
    }

    /** Lets the app's background calls to the backend come back to the main thread. */
    protected fun settle(times: Int = 10) = repeat(times) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Settles until [condition] holds, for at most [seconds]; whether it came to hold. */
    protected fun waitFor(seconds: Int, condition: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            if (condition()) return true
            settle(2)
        }
        return condition()
    }

    @After
    fun releaseAppState() {
        stopKoin()
        EventBus.getDefault().unregister(AppEventBusTarget)
        EventBus.getDefault().unregister(PushMsgManager)
        // so that the next test's app starts ARouter again, with itself as the context
        ARouter.getInstance().destroy()
        // the push connection and the screens a test leaves open are not the next test's
        TcpUtil.instance.unbind(RuntimeEnvironment.getApplication())
        ActivityLifecycleManager.activityStack.clear()
        ActivityLifecycleManager.javaClass.getDeclaredField("startedCount").apply { isAccessible = true }.setInt(ActivityLifecycleManager, 0)
    }
}
