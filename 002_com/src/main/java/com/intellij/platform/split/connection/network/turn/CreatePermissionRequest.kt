/*
 * Refreshes the client's permission for a single peer address when a message arrives, then returns
 * that message.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

private class CreatePermissionRequest(
   private val client: TurnClient,
   private val transportPeerAddress: TransportAddress
) : suspend (Message) -> Message {
   override suspend fun invoke(message: Message): Message {
      // The message content is ignored; only the peer address fixed at construction is used.
      client.updatePeerPermissions(transportPeerAddress)

      return message
   }
}
