package com.intellij.cwm.guest

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** Per project: how many guests are in the project now. */
class GuestCountService(private val project: Project) {
  /**
   * Counts only GUEST sessions, so the host's own session is not included.
   */
  fun guestCount(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
