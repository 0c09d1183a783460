package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket that sends packets and hands the packets from one address to the handlers advised on it. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress
  fun send(data: ByteArray, address: InetSocketAddress)
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)
}
