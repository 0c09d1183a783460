package com.intellij.cwm.connect.handler

import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.TimeUnit

class LobbyClientTest {
  @Test
  fun `an invite link opens a session on the configured lobby`(@TempDir folder: Path) {
    val project = Project(folder.toString(), "lobby")
    val joinLinks = BackendJoinLinkManager.getInstance(project)
    assertFalse(joinLinks.sessionEnabled.value)

    val link = LobbyClient.getInstance(project).generateInviteLink().toCompletableFuture().get(1, TimeUnit.MINUTES)

    assertTrue(link.toString().startsWith(CodeWithMeSystemSettings.DEFAULT_LOBBY_URL.toString()))
    assertEquals(link.fragment, joinLinks.currentSessionId)
    assertTrue(joinLinks.sessionEnabled.value)
  }
}
