package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Per client session: the patch engine that batches backend changes for the client, and the scope its work runs in. */
class BackendPatchEngineHost(private val session: ClientAppSession) {
  /**
   * With SupervisorJob, a failed child leaves its sibling jobs and the scope running.
   */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  val engine: PatchEngine = RdPatchEngine()

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service<BackendPatchEngineHost>()
  }
}

/**
 * Each call returns the same engine for a given session, since the host is a per-session service.
 */
fun ClientAppSession.getEngine(): PatchEngine = BackendPatchEngineHost.getInstance(this).engine
