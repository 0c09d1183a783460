// Stands in for the IDE host: binds the kernel database to the current thread for the code run inside.
package com.jetbrains.rhizomedb

class DbContext<out D>(val impl: D) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext<*> = bound.get() ?: error("no database is bound to this thread")

    fun <D, T> withDb(db: D, body: () -> T): T {
      val previous = bound.get()
      bound.set(DbContext(db))
      try {
        return body()
      }
      finally {
        bound.set(previous)
      }
    }
  }
}
