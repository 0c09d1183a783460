// Stands in for the IDE host: marks a section the current job's cancellation does not interrupt.
package com.intellij.openapi.progress

object Cancellation {
  private val nonCancelable = ThreadLocal<Int>()

  val isInNonCancelableSection: Boolean get() = (nonCancelable.get() ?: 0) > 0

  @JvmStatic
  fun withNonCancelableSection(): AutoCloseable {
    nonCancelable.set((nonCancelable.get() ?: 0) + 1)
    return AutoCloseable { nonCancelable.set(nonCancelable.get() - 1) }
  }
}
