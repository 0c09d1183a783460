package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Per client session: holds back markup updates while something (an undo command, say) is in progress. */
class BackendMarkupSuppressors(private val session: ClientAppSession) {
  class MarkupSuppressor {
    private val reasons = CopyOnWriteArrayList<String>()

    /** Suppresses markup updates for [reason] while [lifetime] lives. */
    fun suppress(lifetime: Lifetime, reason: String) {
      // Checked first so a reason is never added for a lifetime that has already ended.
      if (lifetime.isNotAlive) return
      // The same reason may be held more than once. Each termination removes one occurrence, the
      // first one found.
      reasons.add(reason)
      lifetime.onTermination { reasons.remove(reason) }
    }
  }

  val globalSuppressor = MarkupSuppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service<BackendMarkupSuppressors>()
  }
}
