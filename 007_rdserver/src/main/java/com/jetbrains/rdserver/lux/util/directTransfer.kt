package com.jetbrains.rdserver.lux.util

import java.awt.Component
import javax.swing.JComponent

/** Client property that marks the root of a component transferred to the client as it is painted (Lux). */
const val DIRECT_TRANSFER_ROOT: String = "rdserver.lux.directTransferRoot"

/** Whether this component or one of its parents is transferred to the client as painted. */
val Component.isUnderDirectTransfer: Boolean
  get() = generateSequence(this) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_ROOT) == true }
