package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession

/** What a client may do in a project: the local and controlling clients may write files, guests once they are granted it. */
class ClientPermissionManager(private val session: ClientProjectSession) {
  /**
   * Volatile, so a grant set on one thread is seen by checks made on other threads.
   */
  @Volatile
  var fileWriteAccessGranted: Boolean = false

  /**
   * Local and controller sessions pass whatever the flag says; clearing it affects guests only.
   */
  fun hasFileWriteAccess(): Boolean =
    session.appSession.kind == ClientKind.LOCAL || session.isController || fileWriteAccessGranted

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = session.getService(ClientPermissionManager::class.java)
  }
}
