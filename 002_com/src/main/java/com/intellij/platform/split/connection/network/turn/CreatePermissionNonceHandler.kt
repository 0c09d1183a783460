package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.message.request.CreatePermissionRequest
import org.ice4j.message.Message

/**
 * Records the peer of a sent CreatePermission request as permitted and passes the response on.
 */
internal class CreatePermissionNonceHandler(
  private val turnClient: TurnClient,
  private val createPermissionRequest: CreatePermissionRequest,
) {
  operator fun invoke(message: Message): Message {
    turnClient.updatePeerPermissions(createPermissionRequest.transportPeerAddress)
    return message
  }
}
