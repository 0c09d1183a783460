// Stands in for the IDE host: a chain of nested lifetimes where starting the next one terminates the previous one.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  fun next(): LifetimeDefinition {
    val nested = parent.createNested()
    val previous = synchronized(this) { current.also { current = nested } }
    previous?.terminate()
    return nested
  }
}
