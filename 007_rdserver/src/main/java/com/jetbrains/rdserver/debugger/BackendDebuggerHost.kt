package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession

/**
 * Debugger choices per client session; this program has no Lux debugger.
 */
object BackendDebuggerHost {
  /** Whether the client shows the debugger through Lux; this program holds no Lux debugger, so the debug tool window falls back. */
  @Suppress("UNUSED_PARAMETER")
  fun useLuxDebugger(session: ClientAppSession): Boolean = false
}
