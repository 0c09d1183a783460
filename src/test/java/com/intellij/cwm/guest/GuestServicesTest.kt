package com.intellij.cwm.guest

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.permissions.CwmPermissionLevel
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GuestServicesTest {
  @Test
  fun `a guest is counted in the project while connected, and starts read-only`(@TempDir folder: Path) {
    val project = runBlocking { ProjectManager.getInstance().openProject(folder) }
    val guests = project.service<GuestCountService>()
    // The session is built in memory with its own protocol, so no network is involved.
    val guest = RemoteAppSessionImpl(ClientId("counted-guest"), ClientKind.GUEST, Protocol("counted-guest"))
    assertEquals(0, guests.guestCount())
    ClientSessionsManager.registerAppSession(guest)
    // The finally unregisters the guest even when an assert fails, so the count drops back to 0.
    try {
      assertEquals(1, guests.guestCount())
      val session = ClientSessionsManager.getProjectSession(project, guest.clientId)!!
      val permissions = CwmSharedPermissionManager.getInstance(project)
      val model = permissions.getClientPermissionModel(session)
      assertEquals(CwmPermissionLevel.READ_ONLY, model.level)
      // A second lookup must return the same model, so the level stays attached to the session.
      assertSame(model, permissions.getClientPermissionModel(session))
    }
    finally {
      ClientSessionsManager.unregisterAppSession(guest)
    }
    assertEquals(0, guests.guestCount())
  }
}
