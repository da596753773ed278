/*
 * Checks how the app's network layer turns error codes from the backend into EventBus events. Each
 * test restarts Koin against a backend of its own and makes the version and config routes fail
 * with one code. It calls them through the LxApi that Koin builds, then reads what this class's
 * own subscribers collected in events. Codes 401 and 999 post a TokenExpiredEvent marked as an
 * outer user, and 998 posts one that is not. Code 111111 posts a BaseEvent, except for the config
 * request.
 */
package com.talrivan.passenger

import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.talrivan.stubs.backend.PassengerBackend
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.event.BaseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

class ResponseInterceptorTest : AppTest() {

    /** A backend of its own, so that the codes it is made to answer stay in this test. */
    private val coded = PassengerBackend().start()
    private val events = ArrayList<Any>()

    @Subscribe
    fun onTokenExpired(event: TokenExpiredEvent) {
        events.add(event)
    }

    @Subscribe
    fun onBase(event: BaseEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        // Set before Koin is restarted with the app's modules, which build the LxApi that api
        // resolves.
        EnvConfigManager.baseUrl = coded.baseUrl()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.getModules())
        }
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        coded.stop()
    }

    private fun replyWith(code: Int) {
        coded.route("app/user/versionDetection") { throw PassengerBackend.Failure(code, "code $code") }
        coded.route("config/getSystemConfigListByParam") { throw PassengerBackend.Failure(code, "code $code") }
    }

    /**
     * Resolved anew on each use from whatever Koin context is current.
     */
    private val api get() = GlobalContext.get().get<LxApi>()

    @Test
    fun expiryCodesPostTokenExpired() {
        // Pairs each code with the isOuterUser its event must carry. The body still comes back
        // holding the failing code, and exactly one event is posted for each reply.
        for ((code, outer) in listOf(401 to true, 999 to true, 998 to false)) {
            events.clear()
            replyWith(code)
            val result = api.versionDetection().execute().body()!!
            assertEquals(code, result.code)
            val event = events.single() as TokenExpiredEvent
            assertEquals(outer, event.isOuterUser)
            assertEquals("code $code", event.msg)
        }
    }

    @Test
    fun loginRequiredCodePostsBaseEventExceptForConfig() {
        replyWith(111111)
        api.versionDetection().execute()
        assertTrue(events.single() is BaseEvent)

        events.clear()
        // The same code on the config route posts nothing.
        api.getSystemConfigListByParam(mapOf("paramKey" to "servicePhone")).execute()
        assertTrue(events.isEmpty())
    }
}
