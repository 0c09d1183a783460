package com.intellij.platform.split.connection.coroutines2

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.util.concurrent.CancellationException

/** Opens connections to one endpoint. */
interface Session {
  val name: String
  suspend fun connect(lifetime: LifetimeDefinition): Connection?
}

/** An open connection, alive while [lifetime] is. */
open class Connection(val name: String, val lifetime: LifetimeDefinition) {
  @Volatile
  var attempt: Int = 0

  init {
    live.add(this)
    lifetime.onTermination { live.remove(this) }
  }

  companion object {
    private val live = ConcurrentHashMap.newKeySet<Connection>()

    /** Terminates every live connection. */
    fun reset(reason: String) {
      logger().warn("resetting ${live.size} connection(s): $reason")
      live.toList().forEach { it.lifetime.terminate() }
    }
  }
}

/** Binds a transport to each new connection through [binder] and keeps the pending bindings. */
class TransportCreatorRegistry(private val binder: suspend (Connection) -> Boolean) {
  private val bindings = ConcurrentHashMap<Connection, Deferred<Boolean>>()

  internal fun bind(connection: Connection) {
    bindings.computeIfAbsent(connection) {
      val binding = CoroutineScope(Dispatchers.IO).async { binder(connection) }
      connection.lifetime.onTermination {
        binding.cancel()
        bindings.remove(connection)
      }
      binding
    }
  }

  internal suspend fun await(connection: Connection): Boolean = bindings[connection]?.await() ?: false
}

fun logger(): Logger = Logger.getInstance(ReconnectCoroutine::class.java)

fun bindTransportFor(registry: TransportCreatorRegistry, logPrefix: String, connection: Connection) {
  if (logger().isDebugEnabled) logger().debug(logPrefix + "binding transport for " + connection.name)
  registry.bind(connection)
}

/** Waits for the transport of [connection]; false when the binding failed. */
suspend fun awaitBindingFor(registry: TransportCreatorRegistry, logPrefix: String, connection: Connection): Boolean =
  try {
    registry.await(connection)
  }
  catch (e: CancellationException) {
    throw e
  }
  catch (e: Exception) {
    logger().warn(logPrefix + "binding transport for " + connection.name + " failed", e)
    false
  }

/**
 * One connection creator is done without a connection: its lifetime ends, and when it was the last one running
 * ([counter] reaches zero) the connect future fails.
 */
fun notifyCreatorDone(counter: AtomicInteger, registry: TransportCreatorRegistry, connectFuture: CompletableFuture<Connection>,
                      endpoint: String, attemptCount: Int, logPrefix: String, session: Session, lifetime: LifetimeDefinition) {
  lifetime.terminate()
  if (counter.decrementAndGet() <= 0) {
    connectFuture.completeExceptionally(IOException(logPrefix + "no connection to " + endpoint + " through " + session.name +
                                                    " after attempt " + attemptCount))
  }
}
