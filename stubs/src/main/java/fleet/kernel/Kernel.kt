// Stands in for the IDE host: the client's kernel database as far as RPC causality needs it: a vector clock of
// the changes applied so far (none here: the host's kernel, which applies them, is not), which callers can wait for.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext

/** A state of the database: the vector clock of the changes it holds. */
class DB(val clock: CompressedVectorClock)

/** The transactor the current coroutine runs its changes through. */
class Transactor(val name: String) : CoroutineContext.Element {
  override val key: CoroutineContext.Key<*> get() = Key

  companion object Key : CoroutineContext.Key<Transactor>

  override fun toString(): String = "Transactor($name)"
}

class TimedOutWaitingForClockException(message: String) : Exception(message)

object Kernel {
  /** How long [await] waits for a clock, in milliseconds. */
  private const val CLOCK_TIMEOUT_MILLIS: Long = 30_000

  private val applied = MutableStateFlow(DB(CompressedVectorClock(emptyMap())))

  internal suspend fun awaitClock(clock: CompressedVectorClock) {
    withTimeoutOrNull(CLOCK_TIMEOUT_MILLIS) { applied.first { it.clock.covers(clock) } }
    ?: throw TimedOutWaitingForClockException("the kernel did not reach $clock in $CLOCK_TIMEOUT_MILLIS ms")
  }
}

/** The database bound to the current thread. */
fun db(): DB = DbContext.current().impl as DB

/** Suspends until the kernel has applied every change this clock names. */
suspend fun CompressedVectorClock.await() = Kernel.awaitClock(this)
