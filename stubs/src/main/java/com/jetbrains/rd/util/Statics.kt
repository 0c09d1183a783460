// Stands in for the IDE host: rd's per-type stack of static instances (the last pushed one is current) and its logger factory type.
package com.jetbrains.rd.util

import java.io.Closeable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** Makes rd loggers by category. */
interface ILoggerFactory {
  fun getLogger(category: String): com.intellij.openapi.diagnostic.Logger
}

class Statics<T : Any> private constructor() {
  private val stack = CopyOnWriteArrayList<T>()

  /** The instance pushed last and not yet popped. */
  val value: T? get() = stack.lastOrNull()

  /** Makes [instance] current until the returned handle is closed. */
  fun push(instance: T): Closeable {
    stack.add(instance)
    return Closeable { stack.remove(instance) }
  }

  companion object {
    private val all = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.computeIfAbsent(type) { Statics<T>() } as Statics<T>
  }
}
