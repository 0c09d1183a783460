// Stands in for the IDE host: listener of the frontend's client sessions (a message-bus topic).
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  /** The frontend's application session is up; [lifetime] ends with it. */
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ClientSessionListener> = Topic(ClientSessionListener::class.java)
  }
}
