package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** The port-forwarding calls between this host and a client. */
class PortForwardingModel {
  /** Asks the client whether it lets a port of its side be forwarded to this host. */
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()
}

/**
 * One model per protocol: it is created on first access and reused afterwards.
 */
val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
