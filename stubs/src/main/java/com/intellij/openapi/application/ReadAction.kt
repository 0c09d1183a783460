// Stands in for the IDE host: read actions; a non-blocking one runs on an executor, unless expired, and hands its result to the event thread.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.BooleanSupplier
import java.util.function.Consumer
import javax.swing.SwingUtilities

object ReadAction {
  @JvmStatic
  fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task, emptyList(), null)

  @JvmStatic
  fun nonBlocking(task: Runnable): NonBlockingReadAction<Void?> = nonBlocking(Callable { task.run(); null })
}

class NonBlockingReadAction<T> internal constructor(
  private val task: Callable<T>,
  private val expirations: List<BooleanSupplier>,
  private val uiFinish: Consumer<T>?,
) {
  fun expireWhen(expired: BooleanSupplier): NonBlockingReadAction<T> = NonBlockingReadAction(task, expirations + expired, uiFinish)

  /** Documents are always committed in this stand-in, which has no PSI. */
  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

  fun expireWith(parent: com.intellij.openapi.Disposable): NonBlockingReadAction<T> =
    expireWhen { com.intellij.openapi.util.Disposer.isDisposed(parent) }

  /** This host never indexes, so it is always in smart mode. */
  fun inSmartMode(project: Project): NonBlockingReadAction<T> = this

  /**
   * The modality argument is ignored: the finish runs on the next event-thread turn, whatever
   * dialog is open.
   */
  fun finishOnUiThread(modality: ModalityState, consumer: Consumer<T>): NonBlockingReadAction<T> =
    NonBlockingReadAction(task, expirations, consumer)

  fun submit(executor: Executor): CompletableFuture<T?> {
    val result = CompletableFuture<T?>()
    executor.execute {
      if (expirations.any { it.asBoolean }) {
        result.cancel(false)
        return@execute
      }
      try {
        // Runs once and without a read lock; the IDE cancels and restarts a non-blocking read
        // action when a write action begins.
        val value = task.call()
        val finish = uiFinish
        if (finish == null) result.complete(value)
        else SwingUtilities.invokeLater {
          if (expirations.none { it.asBoolean }) finish.accept(value)
          result.complete(value)
        }
      }
      catch (t: Throwable) {
        result.completeExceptionally(t)
      }
    }
    return result
  }
}
