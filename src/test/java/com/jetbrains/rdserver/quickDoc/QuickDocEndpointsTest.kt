package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.QuickDocRequest
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import kotlin.reflect.KClass

class QuickDocEndpointsTest {
  /**
   * A protocol that keeps no extensions: each lookup builds a fresh one, so nothing is shared
   * between calls.
   */
  private object NoProtocol : IProtocol {
    override val name = "test"
    override fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T = create()
  }

  @Test
  fun `quick doc and hover requests for an editor the client no longer shows answer null`() = runBlocking {
    val appSession = RemoteAppSessionImpl(ClientId("guest"), ClientKind.GUEST, NoProtocol)
    val session = RemoteProjectSessionImpl(Project(null, "docs"), appSession, Solution(RdProjectId("docs")))
    // Built only for its effect on the session's model; the instance is not kept.
    BackendEditorMouseHoverPopupHost(session)
    val model = session.protocolModel.quickDocHostModel
    // Editor 7 of document 1 was never opened for this client, so both endpoints must answer null
    // rather than fail.
    val request = QuickDocRequest(TextControlId(RdDocumentId(1), 7), 0)

    assertNull(model.startQuickDocSession.start(Lifetime.Eternal, request).await())
    assertNull(model.calcHoverTooltip.start(Lifetime.Eternal, request).await())
  }
}
