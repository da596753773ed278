package com.bralevex.library

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/** An Rx scheduler that runs its work on this executor. */
fun Executor.asScheduler(): Scheduler = Schedulers.from(this)
