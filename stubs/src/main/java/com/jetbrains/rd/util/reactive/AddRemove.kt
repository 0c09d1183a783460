// Stands in for the IDE host: a viewable map that also tells its changes as additions and removals.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

enum class AddRemove { Add, Remove }

interface IMutableViewableMap<K : Any, V : Any> : IViewableMap<K, V> {
  /** An update is told as the removal of the old value and the addition of the new one. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
    advise(lifetime) { event ->
      when (event) {
        is IViewableMap.Event.Add -> handler(AddRemove.Add, event.key, event.newValue)
        is IViewableMap.Event.Update -> {
          handler(AddRemove.Remove, event.key, event.oldValue)
          handler(AddRemove.Add, event.key, event.newValue)
        }
        is IViewableMap.Event.Remove -> handler(AddRemove.Remove, event.key, event.oldValue)
      }
    }
  }
}
