package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** Per client session: the synchronizer of each document the client has open. */
class BackendDocumentHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<RdDocumentId, PatchEngineDocumentSynchronizer>()

  fun register(id: RdDocumentId, synchronizer: PatchEngineDocumentSynchronizer, lifetime: Lifetime) {
    // The two-argument remove drops the entry only while it still maps to this synchronizer, so a
    // later registration under the same id outlives this lifetime.
    synchronizers[id] = synchronizer
    lifetime.onTermination { synchronizers.remove(id, synchronizer) }
  }

  /**
   * Null if the id was never registered or its lifetime has ended.
   */
  fun getSynchronizer(id: RdDocumentId): PatchEngineDocumentSynchronizer? = synchronizers[id]

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service<BackendDocumentHost>()
  }
}

fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? =
  BackendDocumentHost.getInstance(session).getSynchronizer(this)
