// Stands in for the IDE host: the client's own clock in a database state (none while nothing was applied).
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.CompressedVectorClock

class ClientClock(private val clock: CompressedVectorClock) {
  fun compressed(): CompressedVectorClock = clock
}

fun getClientClock(db: DB): ClientClock? = db.clock.takeIf { it.clock.isNotEmpty() }?.let(::ClientClock)
