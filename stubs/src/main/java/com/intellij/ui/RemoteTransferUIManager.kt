// Stands in for the IDE host: marks on components and editors that say how they are shown to a remote client.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import javax.swing.JComponent

object RemoteTransferUIManager {
  private const val WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable"
  private const val FORBID_LUX_BE_CONTROLIZATION = "RemoteTransferUIManager.forbidLuxBeControlization"
  private const val PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly"
  private val FORBID_EDITOR_LUX_BE_CONTROLIZATION = Key.create<Boolean>(FORBID_LUX_BE_CONTROLIZATION)

  @JvmStatic
  fun setWellBeControlizable(component: JComponent) = component.putClientProperty(WELL_BE_CONTROLIZABLE, true)

  @JvmStatic
  fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true

  @JvmStatic
  fun forbidBeControlizationInLux(component: JComponent) = component.putClientProperty(FORBID_LUX_BE_CONTROLIZATION, true)

  @JvmStatic
  fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_LUX_BE_CONTROLIZATION) == true

  @JvmStatic
  fun isBeControlizationForbiddenInLux(editor: Editor): Boolean = editor.getUserData(FORBID_EDITOR_LUX_BE_CONTROLIZATION) == true

  @JvmStatic
  fun setPaintedQuickly(component: JComponent) = component.putClientProperty(PAINTED_QUICKLY, true)

  @JvmStatic
  fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}
