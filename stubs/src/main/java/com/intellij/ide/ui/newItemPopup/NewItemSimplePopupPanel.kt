// Stands in for the IDE host: the "new item" popup panel (a name field, optionally a list of kinds) with its apply action.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.event.InputEvent
import javax.swing.JPanel

open class NewItemSimplePopupPanel : JPanel() {
  /** Runs when the user confirms the entered name. */
  var applyAction: Consumer<in InputEvent?> = Consumer { }
}
