// Stands in for the IDE host: a typed name of context data.
package com.intellij.openapi.actionSystem

class DataKey<T> private constructor(val name: String) {
  fun `is`(dataId: String): Boolean = name == dataId

  companion object {
    /**
     * Each call makes a new key in this stub, while the IDE keeps one key per name.
     */
    @JvmStatic
    fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}
