// Stands in for the IDE host: rd lifetimes, nested scopes that terminate once and run their actions in reverse order.
package com.jetbrains.rd.util.lifetime

open class Lifetime internal constructor(private val eternal: Boolean = false) {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  var isAlive: Boolean = true
    private set

  val isNotAlive: Boolean get() = !isAlive

  /** Runs [action] when this lifetime terminates; at once when it already has. */
  fun onTermination(action: () -> Unit) {
    synchronized(actions) {
      if (isAlive) {
        if (!eternal) actions.add(action)
        return
      }
    }
    action()
  }

  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

  /** Adds [action] only while the lifetime is alive; tells whether it was added. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    if (!isAlive) return false
    onTermination(action)
    return true
  }

  /** Runs [opening] now and [terminationAction] when the lifetime ends, both only while it is alive. */
  fun bracketIfAlive(opening: () -> Unit, terminationAction: () -> Unit) {
    if (!isAlive) return
    opening()
    onTermination(terminationAction)
  }

  /** Runs [opening] and [terminationAction] when the lifetime ends; throws when the lifetime has already ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    check(isAlive) { "lifetime is terminated" }
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  /** A coroutine scope that is cancelled when this lifetime terminates. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    val job = kotlinx.coroutines.SupervisorJob()
    onTermination { job.cancel() }
    kotlinx.coroutines.CoroutineScope(job + kotlinx.coroutines.Dispatchers.Default)
  }

  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    onTermination { nested.terminate() }
    return nested
  }

  internal fun terminateActions(): Boolean {
    if (eternal) return false
    val toRun = synchronized(actions) {
      if (!isAlive) return false
      isAlive = false
      actions.toList().also { actions.clear() }
    }
    toRun.asReversed().forEach { it() }
    return true
  }

  companion object {
    @JvmField
    val Eternal: Lifetime = Lifetime(eternal = true)
  }
}

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this

  fun terminate(): Boolean = terminateActions()
}
