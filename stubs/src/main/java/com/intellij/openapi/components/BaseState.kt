// Stands in for the IDE host: persistent component state whose properties are declared by delegates and know their defaults.
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface StoredProperty<T> {
  val name: String
  fun isEqualToDefault(): Boolean
}

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = properties

  protected fun property(defaultValue: Boolean): PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, Boolean>> = stored(defaultValue)

  protected fun string(defaultValue: String? = null): PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, String?>> = stored(defaultValue)

  private fun <T> stored(defaultValue: T) = PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, T>> { _, property ->
    Stored(property.name, defaultValue).also {
      @Suppress("UNCHECKED_CAST")
      properties.add(it as StoredProperty<Any>)
    }
  }

  private class Stored<T>(override val name: String, private val defaultValue: T) : StoredProperty<T>, ReadWriteProperty<BaseState, T> {
    private var value: T = defaultValue
    override fun isEqualToDefault(): Boolean = value == defaultValue
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value
    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      this.value = value
    }
  }
}
