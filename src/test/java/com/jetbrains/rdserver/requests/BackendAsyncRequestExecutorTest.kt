package com.jetbrains.rdserver.requests

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.asyncRequestModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendAsyncRequestExecutorTest {
  @Test
  fun `each retry signal from the client starts the next generation`() {
    val protocol = Protocol("retry")
    val executor = BackendAsyncRequestExecutor(RemoteAppSessionImpl(ClientId("retry-client"), ClientKind.GUEST, protocol))

    repeat(3) { protocol.asyncRequestModel.retryAll.fire(Unit) }

    val deadline = System.currentTimeMillis() + 5000
    while (executor.globalRetryTimestamp.generation < 3 && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals(3, executor.globalRetryTimestamp.generation)
  }
}
