// Stands in for the IDE host: the components converted for one client, each under the id its model carries.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage {
  private val ids = AtomicInteger()
  private val components = ConcurrentHashMap<Int, Component>()

  /** Keeps [component] under a new id, given to [model], until [lifetime] ends. */
  fun storeComponent(component: Component, model: BeAbstractPopup, lifetime: Lifetime) {
    val id = ids.incrementAndGet()
    components[id] = component
    model.dataId.set(id)
    lifetime.onTermination { components.remove(id) }
  }

  fun tryGetComponentByDataId(id: Int): Component? = components[id]

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): ConverterStorage = session.getService(ConverterStorage::class.java)

    @JvmStatic
    fun getComponentId(component: Component, session: ClientAppSession): Int? =
      getInstance(session).components.entries.firstOrNull { it.value === component }?.key
  }
}
