// Stands in for the IDE host: where a data provider puts its data, now or computed on demand, and the context that
// collects what providers put.
package com.intellij.openapi.actionSystem

import java.util.concurrent.ConcurrentHashMap

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)

  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)

  /** The key has no value: later providers of it are not asked. */
  fun <T : Any> lazyNull(key: DataKey<T>)
}

/** The data a provider reads its input from. */
interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}

/**
 * The data providers put, asked in turn: the first that puts a key (a value, a computation or null) answers it; [parent]
 * answers the keys none put.
 */
class DataSinkContext(private val parent: DataProvider? = null) : DataSink, DataContext {
  private val entries = ConcurrentHashMap<String, Lazy<Any?>>()

  override fun <T : Any> set(key: DataKey<T>, data: T?) {
    entries.putIfAbsent(key.name, lazyOf(data))
  }

  override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) {
    entries.putIfAbsent(key.name, kotlin.lazy(data))
  }

  override fun <T : Any> lazyNull(key: DataKey<T>) {
    entries.putIfAbsent(key.name, lazyOf(null))
  }

  override fun getData(dataId: String): Any? = entries[dataId].let { if (it != null) it.value else parent?.getData(dataId) }
}
