// Stands in for the IDE host: a subscription that ends after its first value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  if (lifetime.isNotAlive) return
  val nested = lifetime.createNested()
  advise(nested) {
    if (nested.isAlive) {
      nested.terminate()
      handler(it)
    }
  }
}
