// Stands in for the IDE host: rd reactive helpers (a value that may be absent, advising with the previous value).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

sealed class Maybe<out T> {
  abstract val asNullable: T?

  object None : Maybe<Nothing>() {
    override val asNullable: Nothing? get() = null
    override fun toString() = "None"
  }

  data class Just<out T>(val value: T) : Maybe<T>() {
    override val asNullable: T get() = value
  }
}

/** Hands each new value to [handler] together with the value before it ([Maybe.None] for the first). */
fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { cur ->
    handler(prev, cur)
    prev = Maybe.Just(cur)
  }
}
