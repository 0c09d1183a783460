/*
 * Reads the lifetime attribute from a TURN message, passes it to the client's allocation lifetime
 * update, and returns the same message unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

/**
 * Just update lifetime
 */
internal class RefreshAllocationRequest(private val turnClient: TurnClient) {
  suspend operator fun invoke(message: Message): Message {
    turnClient.updateAllocationLifetime(TurnAttributeCollector.getLifetime(message))
    return message
  }
}
