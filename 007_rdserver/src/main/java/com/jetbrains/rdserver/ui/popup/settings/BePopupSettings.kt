package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.Component
import java.awt.Dimension
import javax.swing.Icon
import javax.swing.JComponent

/** What a backend popup shows on [session]'s client and how it behaves there, collected before it is shown. */
class BePopupSettings(val session: ClientAppSession) {
  /**
   * The icon used while the popup is active, and the one used while it is not.
   */
  class TitleIcon(var regular: Icon? = null, var inactive: Icon? = null)

  /**
   * Null entries are allowed.
   */
  val popupListeners: MutableList<JBPopupListener?> = ArrayList()
  val titleIcon: TitleIcon = TitleIcon()

  /**
   * Set only through setTitle, from a string, so the title is either null or a label.
   */
  var title: BeControl? = null
    private set
  var adText: String? = null
    private set
  var requestFocus: Boolean = true
    private set
  var minimumSize: Dimension? = null
    private set
  var size: Dimension? = null
    private set
  var speedSearchAlwaysShown: Boolean = false
    private set
  var speedSearchEmptyText: String? = null
    private set
  var owner: Component? = null
    private set

  /**
   * From here on the values are set directly; the ones above change only through their setter
   * functions.
   */
  var isModal: Boolean = false
  var context: BePopupPositionContext? = null
  var footer: JComponent? = null
  var focusable: Boolean = true
  var ok: Boolean = false
  var pinCallback: Processor<in JBPopup>? = null
  var resizable: Boolean = false
  var movable: Boolean = false
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false
  var rightToolbarComponent: ActiveComponent? = null
  var leftToolbarComponent: Component? = null
  /**
   * By default a click outside or losing the window cancels the popup, and opening another window
   * does not.
   */
  var cancelOnClickOutside: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  var cancelOnWindowDeactivation: Boolean = true
  var cancelKeyEnabled: Boolean = true
  var cancelCallback: Computable<Boolean>? = null

  /**
   * Null clears the title; a string becomes a label control.
   */
  fun setTitle(title: String?) { this.title = title?.let { label(it) } }
  fun setAdText(text: String?) { adText = text }
  fun setRequestFocus(value: Boolean) { requestFocus = value }
  fun setMinimumSize(value: Dimension?) { minimumSize = value }
  fun setSize(value: Dimension?) { size = value }
  fun setSpeedSearchAlwaysShown(value: Boolean) { speedSearchAlwaysShown = value }
  fun setSpeedSearchEmptyText(text: String?) { speedSearchEmptyText = text }
  fun setOwner(component: Component?) { owner = component }

  /** The client's model of [popup]: its content converted while [lifetime] lives, its title and its position context. */
  fun getBeModel(lifetime: Lifetime, popup: BackendBeAbstractPopup, provider: BePopupContentProvider): BeAbstractPopup {
    // The content is always converted in the POPUP context, given as the alternative context, with
    // model and component tracking on by default.
    val content = provider.initialContent.toBeModel(TrackOptions(session, alternativeContext = BeConversionContext.POPUP), lifetime)
    // Only a label title reaches the model as text; no title, or any other control, gives a null
    // title.
    return BeAbstractPopup(content, (title as? com.jetbrains.ide.model.uiautomation.BeLabel)?.text?.value, context)
  }
}
