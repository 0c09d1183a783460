// Stands in for the IDE host: a kernel vector clock as sent over RPC (the last change applied per replica).
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val clock: Map<Int, Long>) {
  /** Whether every replica's change in [other] is covered by this clock. */
  fun covers(other: CompressedVectorClock): Boolean = other.clock.all { (replica, counter) -> (clock[replica] ?: -1L) >= counter }
}
