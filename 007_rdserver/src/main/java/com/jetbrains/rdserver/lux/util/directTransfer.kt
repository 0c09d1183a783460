package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDirectTransferControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComponent

/** Client property that marks the root of a component transferred to the client as it is painted (Lux). */
const val DIRECT_TRANSFER_ROOT: String = "rdserver.lux.directTransferRoot"

/** Whether this component or one of its parents is transferred to the client as painted. */
val Component.isUnderDirectTransfer: Boolean
  get() = generateSequence(this) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_ROOT) == true }

/** Hands [component] to the client as painted while [lifetime] lasts; [dataContext] answers data requests made from it. */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component,
                                  dataContext: JComponent? = null): BeControl {
  (component as? JComponent)?.let { root ->
    lifetime.bracketIfAlive({ root.putClientProperty(DIRECT_TRANSFER_ROOT, true) }, { root.putClientProperty(DIRECT_TRANSFER_ROOT, null) })
  }
  // With no dataContext given, the component answers data requests itself. A component that is not
  // a JComponent gets no marker, so isUnderDirectTransfer is false below it.
  return BeDirectTransferControl(component, dataContext ?: component)
}
