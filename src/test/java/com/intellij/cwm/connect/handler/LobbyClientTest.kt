package com.intellij.cwm.connect.handler

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.Socket
import java.nio.file.Path
import java.util.concurrent.TimeUnit

class LobbyClientTest {
  @Test
  fun `an invite link is the lobby URL with a new session id, which enables the project's session`(@TempDir folder: Path) {
    // Each test opens its own project in a fresh temporary folder.
    val project = runBlocking { ProjectManager.getInstance().openProject(folder) }
    val users = UserManager.getInstance(project)
    assertFalse(users.sessionEnabled.value)

    // Generating the link is what switches the session on, since it was off before this call.
    val link = LobbyClient.getInstance(project).generateInviteLink().toCompletableFuture().get(1, TimeUnit.MINUTES)

    assertTrue(link.toString().startsWith(CodeWithMeSystemSettings.DEFAULT_LOBBY_URL.toString()))
    assertEquals(link.fragment, BackendJoinLinkManager.getInstance(project).currentSessionId)
    assertTrue(users.sessionEnabled.value)
  }

  @Test
  fun `each guest that connects is handed to the licence check, which drops it`(@TempDir folder: Path) {
    val project = runBlocking { ProjectManager.getInstance().openProject(folder) }
    val lobby = LobbyClient.getInstance(project)
    // Port 0 lets the system choose a free port, and lobby.port reports it.
    lobby.start("lobby-test", 0)
    repeat(2) {
      Socket(InetAddress.getLoopbackAddress(), lobby.port).use { guest ->
        guest.soTimeout = 5000
        assertEquals(-1, guest.getInputStream().read())
      }
    }
  }
}
