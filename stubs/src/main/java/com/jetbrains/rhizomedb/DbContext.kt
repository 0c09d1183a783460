// Stands in for the IDE host: the kernel database bound to the current thread (the host binds it; nothing here does).
package com.jetbrains.rhizomedb

class DbContext<out D>(val impl: D) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext<*> = bound.get() ?: error("no database is bound to this thread")
  }
}
