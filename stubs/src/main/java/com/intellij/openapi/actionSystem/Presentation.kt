// Stands in for the IDE host: how an action is shown (text, visibility, enablement) and its client properties.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key
import java.util.concurrent.ConcurrentHashMap

class Presentation(var text: String? = null) {
  var isVisible: Boolean = true
  var isEnabled: Boolean = true
  var icon: javax.swing.Icon? = null

  fun clone(): Presentation = Presentation(text).also { it.copyFrom(this) }

  fun copyFrom(other: Presentation) {
    text = other.text; isVisible = other.isVisible; isEnabled = other.isEnabled; icon = other.icon
  }

  private val clientProperties = ConcurrentHashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?

  fun <T> putClientProperty(key: Key<T>, value: T?) {
    if (value == null) clientProperties.remove(key) else clientProperties[key] = value
  }
}
