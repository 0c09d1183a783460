// Stands in for the IDE host: an rd entity that keeps extension models, created once per type.
package com.jetbrains.rd.framework.base

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

open class RdExtensible {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(type) { create() } as T
}
