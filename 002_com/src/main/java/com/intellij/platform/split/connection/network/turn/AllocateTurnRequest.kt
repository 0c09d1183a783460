/*
 * Passes each received message to the client's allocation-activation step, then returns it
 * unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

internal class AllocateTurnRequest(private val client: TurnClient) : suspend (Message) -> Message {
   override suspend fun invoke(message: Message): Message {
      client.activateAllocationFromSuccessResponse(message)

      // The same message is returned, so this handler only has side effects.
      return message
   }
}
