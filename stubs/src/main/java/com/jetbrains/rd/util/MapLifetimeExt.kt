// Stands in for the IDE host: a map entry that lives as long as a lifetime.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  if (lifetime.isNotAlive) return
  put(key, value)
  lifetime.onTermination { if (get(key) === value) remove(key) }
}
