/*
 * addTask registers each task with a one-shot latch keyed by its class. start orders the tasks so
 * dependencies come first, queues the non-main ones on a shared cached pool and then runs the main
 * ones on the calling thread. Each task first waits on its dependencies' latches. A latch sized to
 * the task count lets await block until all have finished, and it counts down in a finally, so a
 * task that throws still releases waiters. init must set the context before any Task is
 * constructed, because Task reads it when created.
 */
package com.bralevex.library.baselibrary.init

import android.content.Context
import com.bralevex.library.baselibrary.init.task.Task
import com.bralevex.library.baselibrary.init.utils.DispatcherLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the start-up tasks in dependency order: main-thread tasks on the thread that calls
 * [start], the others on a pool; [await] returns when every task has finished.
 */
class TaskDispatcher private constructor() {

    private val tasks = ArrayList<Task>()
    private val done = HashMap<Class<out Task>, CountDownLatch>()
    private lateinit var all: CountDownLatch

    fun addTask(task: Task): TaskDispatcher {
        tasks.add(task)
        done[task.javaClass] = CountDownLatch(1)
        return this
    }

    fun start() {
        val sorted = sort()
        all = CountDownLatch(sorted.size)
        // Pool tasks are queued before the main tasks run, so a main task that waits on one of
        // them cannot stall it. A main task that depends on another main task is still met, since
        // sort puts dependencies earlier.
        sorted.filterNot { it.runOnMainThread() }.forEach { task -> executor.execute { execute(task) } }
        sorted.filter { it.runOnMainThread() }.forEach { execute(it) }
    }

    fun await() {
        all.await()
    }

    private fun execute(task: Task) {
        task.dependsOn()?.forEach { done[it]?.await() }
        val begin = System.currentTimeMillis()
        try {
            task.run()
        } finally {
            DispatcherLog.i("${task.javaClass.simpleName} took ${System.currentTimeMillis() - begin} ms")
            done[task.javaClass]?.countDown()
            all.countDown()
        }
    }

    /** Dependencies first, otherwise in the order the tasks were added. */
    private fun sort(): List<Task> {
        val byClass = tasks.associateBy { it.javaClass }
        val sorted = LinkedHashSet<Task>()
        val visiting = HashSet<Task>()
        fun visit(task: Task) {
            if (task in sorted) return
            check(visiting.add(task)) { "circular dependency at ${task.javaClass.name}" }
            task.dependsOn()?.mapNotNull { byClass[it] }?.forEach { visit(it) }
            sorted.add(task)
        }
        tasks.forEach { visit(it) }
        return sorted.toList()
    }

    companion object {
        private val executor: ExecutorService = Executors.newCachedThreadPool()

        lateinit var context: Context
            private set

        @JvmStatic
        fun init(context: Context) {
            this.context = context
        }

        @JvmStatic
        fun createInstance(): TaskDispatcher = TaskDispatcher()
    }
}
