// Stands in for the IDE host: the peer the Lux toolkit gives a window it shows to a client.
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

interface LuxWindowPeer : WindowPeer
