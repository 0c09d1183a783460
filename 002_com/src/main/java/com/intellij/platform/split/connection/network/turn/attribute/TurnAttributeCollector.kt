package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of TURN and STUN answers. */
object TurnAttributeCollector {
  fun getMappedAddress(message: Message): TransportAddress = xorAddress(message, Attribute.XOR_MAPPED_ADDRESS)

  fun getRelayedAddress(message: Message): TransportAddress = xorAddress(message, Attribute.XOR_RELAYED_ADDRESS)

  /** The LIFETIME attribute, in seconds. */
  fun getLifetime(message: Message): Int =
    (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute ?: throw TurnError("No LIFETIME in $message")).lifetime

  private fun xorAddress(message: Message, type: Char): TransportAddress {
    val attribute = message.getAttribute(type) as? XorMappedAddressAttribute ?: throw TurnError("No attribute ${type.code} in $message")
    return attribute.getAddress(message.transactionID)
  }
}
