package com.bralevex.library.util.concurrent

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's shared thread pool for blocking (IO) work. Idle threads end after a minute; a task
 * that finds all [MAX_IO_THREADS] threads busy goes to the rejection handler.
 */
object GlobalExecutor {

    private const val MAX_IO_THREADS = 64

    @Volatile
    private var rejectedHandler: RejectedExecutionHandler = ThreadPoolExecutor.AbortPolicy()

    @Volatile
    private var uncaughtHandler: Thread.UncaughtExceptionHandler? = null

    private val threadFactory = object : ThreadFactory {
        private val count = AtomicInteger()
        override fun newThread(r: Runnable): Thread = Thread(r, "global-io-${count.incrementAndGet()}").apply {
            uncaughtHandler?.let { uncaughtExceptionHandler = it }
        }
    }

    private val ioPool: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(0, MAX_IO_THREADS, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory) { r, executor ->
            rejectedHandler.rejectedExecution(r, executor)
        }
    }

    @JvmStatic
    fun setRejectedExecutionHandler(handler: RejectedExecutionHandler) {
        rejectedHandler = handler
    }

    /** Installed on every pool thread created from now on. */
    @JvmStatic
    fun setUncaughtExceptionHandler(handler: Thread.UncaughtExceptionHandler) {
        uncaughtHandler = handler
    }

    /** Runs tasks on the shared IO pool; while a task runs, its thread carries [name]. */
    @JvmStatic
    fun getIOExecutor(name: String): Executor = Executor { task ->
        ioPool.execute {
            val thread = Thread.currentThread()
            val poolName = thread.name
            thread.name = "$poolName-$name"
            try {
                task.run()
            } finally {
                thread.name = poolName
            }
        }
    }
}
