// Stands in for the IDE host: the data context of a component, answered by the data providers of it and its parents.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataProvider
import java.awt.Component
import java.util.WeakHashMap
import javax.swing.JComponent

class DataManager {
  private val providers = WeakHashMap<JComponent, DataProvider>()

  fun registerDataProvider(component: JComponent, provider: DataProvider) {
    synchronized(providers) { providers[component] = provider }
  }

  fun removeDataProvider(component: JComponent) {
    synchronized(providers) { providers.remove(component) }
  }

  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    generateSequence(component) { it.parent }
      .mapNotNull { c -> synchronized(providers) { providers[c as? JComponent] }?.getData(dataId) }
      .firstOrNull()
  }

  companion object {
    private val instance = DataManager()

    @JvmStatic
    fun getInstance(): DataManager = instance

    fun registerDataProvider(component: JComponent, provider: DataProvider) = instance.registerDataProvider(component, provider)

    fun removeDataProvider(component: JComponent) = instance.removeDataProvider(component)
  }
}
