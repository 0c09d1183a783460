// Stands in for the IDE host: where rd runs reactive handlers.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  val isActive: Boolean

  fun queue(action: () -> Unit)
}
