// Stands in for the IDE host: the event an action is updated or performed with.
package com.intellij.openapi.actionSystem

class AnActionEvent(val presentation: Presentation, private val dataContext: DataProvider? = null, val place: String = "") {
  fun <T> getData(key: DataKey<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return dataContext?.getData(key.name) as T?
  }
}
