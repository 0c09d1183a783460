// Stands in for the IDE host: where a data provider puts its data, now or computed on demand.
package com.intellij.openapi.actionSystem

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
