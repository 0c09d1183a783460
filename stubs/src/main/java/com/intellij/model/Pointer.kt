// Stands in for the IDE host: a pointer that survives changes and gives its object back while it still exists.
package com.intellij.model

fun interface Pointer<T> {
  fun dereference(): T?

  companion object {
    /** A pointer to an object that never goes stale. */
    @JvmStatic
    fun <T> hardPointer(value: T): Pointer<T> = Pointer { value }
  }
}
