// Stands in for the IDE host: rd's one-way copies of reactive values and boolean conditions.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Keeps [target] a copy of this map, each value passed through [transform], while [lifetime] lives. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) {
  advise(lifetime) { event ->
    when (event) {
      is IViewableMap.Event.Add -> target[event.key] = transform(event.newValue)
      is IViewableMap.Event.Update -> target[event.key] = transform(event.newValue)
      is IViewableMap.Event.Remove -> target.remove(event.key)
    }
  }
}

/** Keeps [target] equal to this property while [lifetime] lives. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) {
  advise(lifetime) { target.value = it }
}

/** Calls [handler] each time the value is (or becomes) false, with a lifetime that ends when it turns true again. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, handler: (Lifetime) -> Unit) {
  var falsePeriod: LifetimeDefinition? = null
  advise(lifetime) { value ->
    if (value) {
      falsePeriod?.terminate()
      falsePeriod = null
    }
    else if (falsePeriod == null) {
      falsePeriod = lifetime.createNested().also(handler)
    }
  }
}

/** Calls [handler] for each non-null value, with a lifetime that ends when the value changes. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { value ->
    current?.terminate()
    current = null
    if (value != null) handler(lifetime.createNested().also { current = it }, value)
  }
}

fun <T : Any> OptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default
