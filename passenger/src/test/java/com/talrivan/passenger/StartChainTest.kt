/*
 * Checks the app's start-up machinery. The first test gives a TaskDispatcher four tasks: a plain
 * task that sleeps, two MainTasks, and a chain of dependencies behind the sleeper. It starts and
 * awaits the dispatcher, then checks from a shared order list that each task ran after its
 * dependencies and that the MainTask ran on the caller's thread. The second test checks that the
 * base URL read at start points the API at the backend. It also checks that, without the setting,
 * EnvironmentTask falls back to its built-in address.
 */
package com.talrivan.passenger

import org.robolectric.RuntimeEnvironment
import com.bralevex.library.EnvironmentTask
import com.bralevex.library.PreInitTask
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.init.TaskDispatcher
import com.bralevex.library.baselibrary.init.task.MainTask
import com.bralevex.library.baselibrary.init.task.Task
import com.torsavio.module.basecommon.LxApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.util.Collections

class StartChainTest : AppTest() {

    @Test
    fun dispatcherRunsDependenciesFirstAndAwaitsEveryTask() {
        TaskDispatcher.init(RuntimeEnvironment.getApplication())
        // Synchronized because tasks other than MainTasks may add to it from other threads.
        val order: MutableList<String> = Collections.synchronizedList(ArrayList())
        val mainThread = Thread.currentThread()
        var mainOnCaller = false
        class Slow : Task() {
            override fun run() { Thread.sleep(200); order.add("slow") }
        }
        class First : MainTask() {
            override fun dependsOn() = listOf(PreInitTask::class.java)
            override fun run() { mainOnCaller = Thread.currentThread() == mainThread; order.add("first") }
        }
        class AfterSlow : MainTask() {
            override fun dependsOn() = listOf(Slow::class.java)
            override fun run() { order.add("afterSlow") }
        }
        class Last : Task() {
            override fun dependsOn() = listOf(AfterSlow::class.java)
            override fun run() { order.add("last") }
        }
        // Added in the reverse of their dependency order, so the order seen comes from the
        // dependencies and not from addTask.
        val dispatcher = TaskDispatcher.createInstance()
            .addTask(Last()).addTask(AfterSlow()).addTask(First()).addTask(Slow())
        dispatcher.start()
        dispatcher.await()
        // every task has run by await(), each after the tasks it depends on
        assertEquals(setOf("first", "slow", "afterSlow", "last"), order.toSet())
        // first depends on none of the others, so its place is left out. slow's 200 ms sleep would
        // let afterSlow and last run ahead of it if dependencies were not awaited.
        assertEquals(listOf("slow", "afterSlow", "last"), order.filter { it != "first" })
        assertTrue("a MainTask runs on the thread that starts the dispatcher", mainOnCaller)
    }

    @Test
    fun baseUrlSettingPointsTheApiAtTheBackend() {
        // MarsApplication's EnvironmentTask read the setting at start
        assertEquals(backend.baseUrl(), EnvConfigManager.baseUrl)
        // With the backend offering 2.3.0, the answer flags an upgrade (1) to that version.
        backend.latestVersion = "2.3.0"
        val upgrade = GlobalContext.get().get<LxApi>().versionDetection().execute().body()!!.data!!
        assertEquals(1, upgrade.upgrade)
        assertEquals("2.3.0", upgrade.lastVersion)

        // With the property cleared, EnvironmentTask falls back to its built-in base URL. The
        // finally block points the app back at the backend even when the check fails, so later
        // tests are unaffected.
        System.clearProperty(EnvironmentTask.BASE_URL)
        try {
            EnvironmentTask().run()
            assertEquals("https://gateway-mars.rideservice.example/", EnvConfigManager.baseUrl)
        } finally {
            pointAppAtBackend()
        }
    }
}
