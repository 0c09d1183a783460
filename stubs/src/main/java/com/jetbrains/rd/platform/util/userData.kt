// Stands in for the IDE host: a property kept in an object's user data, under a key named after the property.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderBase
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <R : UserDataHolderBase, T> userData(): ReadWriteProperty<R, T?> = object : ReadWriteProperty<R, T?> {
  private var key: Key<T>? = null

  private fun key(property: KProperty<*>): Key<T> = key ?: Key.create<T>(property.name).also { key = it }

  override fun getValue(thisRef: R, property: KProperty<*>): T? = thisRef.getUserData(key(property))

  override fun setValue(thisRef: R, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}
