package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

/** Creates a request message and gives it a fresh transaction id. */
object TurnRequestCreator {
  fun create(name: String, factory: () -> Message): Message {
    val message = factory()
    if (message.transactionID == null) message.transactionID = TransactionID.createNewTransactionID().bytes
    return message
  }
}
