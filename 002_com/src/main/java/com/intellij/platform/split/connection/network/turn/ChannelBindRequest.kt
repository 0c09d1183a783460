/*
 * Handles a channel-bind reply by marking the client's entry for this channel number and peer
 * active and restarting its lifetime.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal class ChannelBindRequest(
   private val client: TurnClient,
   private val channelNumber: Char,
   private val peerAddress: TransportAddress
) : suspend (Message) -> Message {
   override suspend fun invoke(message: Message): Message {
      // Entries are keyed by the channel number together with the peer address given at
      // construction.
      val info = client.getOrPutChannelInfo(channelNumber, peerAddress)
      info.state.set(ChannelState.ACTIVE)
      // This runs after the state is set, so an entry becomes active with a fresh lifetime.
      info.updateChannelLifetimeFromNow()

      // Returned unchanged, so callers keep the original reply.
      return message
   }
}
