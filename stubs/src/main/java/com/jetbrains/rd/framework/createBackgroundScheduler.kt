// Stands in for the IDE host: a scheduler running queued actions one by one on a background thread until the lifetime ends.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun Lifetime.createBackgroundScheduler(id: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { Thread(it, id).apply { isDaemon = true } }
  onTermination { executor.shutdown() }
  return object : IScheduler {
    override val isActive: Boolean get() = Thread.currentThread().name == id

    override fun queue(action: () -> Unit) {
      executor.execute(action)
    }
  }
}
