/*
 * Implements a popup for a backend session that, instead of opening a Swing window itself, records
 * its settings and builds a BeAbstractPopup model for the client to show. When a reflection
 * handler is passed in, most overrides pass straight through to AbstractPopup and the popup acts
 * as a normal platform popup. Otherwise the setters write into BePopupSettings, and each show
 * variant stores one position context through trySetContext and then funnels into
 * show(Component?). That method builds the model, registers it in the session's active popup map
 * and ties cancellation, the final runnable and window disposal to the model's lifetime. dispose
 * removes the entry from that map again.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * The settings object is shared state: setters write into it, and show reads it when building the
 * model, so any setter called after show only has an effect where it pushes to the model itself,
 * as setSize and pack do.
 */
open class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null,
) : AbstractPopup() {

  /**
   * Both flags are set together at the end of show and cleared together in dispose.
   */
  private var isShown = false
  private var isVisible = false
  private var isDisposed = false

  /**
   * Stays null until show builds it, and is set back to null by the active-popup removal handler,
   * so every later use has to cope with null.
   */
  private var popupModel: BeAbstractPopup? = null
  /**
   * Each instance takes the next value from a shared counter, so ids start at 1. The id keys the
   * session's activePopups map and serves as the fallback data id for window lookup.
   */
  private val popupId = idCounter.incrementAndGet()

  init {
    // Runs before any setter, so the content provider's changes to the settings can later be
    // overwritten by explicit calls on this popup.
    popupContentProvider.modifySettings(settings)
  }

  /**
   * A non-null handler makes this popup a real AbstractPopup, so most overrides below check this
   * first and delegate to super.
   */
  private val isOriginalWithReflection: Boolean
    get() = reflectionHandler != null

  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    // The settings list is the one show iterates for beforeShown, so listeners must be added here
    // and not only on the superclass.
    settings.popupListeners.add(listener)
  }

  override fun setAdText(s: String, alignment: Int) {
    if (isOriginalWithReflection) return super.setAdText(s, alignment)
    settings.setAdText(s)
  }

  /**
   * A non-blank title yields a TitlePanel that uses the settings icon pair. A null or empty title
   * yields a bare CaptionPanel.
   */
  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection) return super.getTitle()

    val localTitle = settings.title?.getText()
    return if (!localTitle.isNullOrEmpty()) {
      TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).apply {
        setText(localTitle)
      }
    } else {
      CaptionPanel()
    }
  }

  override fun setCaption(title: String) {
    // The call to super does not return, so even in reflection mode the title is also stored in
    // settings. The setters below use the same pattern.
    if (isOriginalWithReflection) super.setCaption(title)
    settings.setTitle(title)
  }

  override fun isModalContext(): Boolean {
    if (isOriginalWithReflection) return super.isModalContext()
    return settings.isModal
  }

  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection) return super.setFinalRunnable(finalRunnable)
    // Kept on the content provider so the removal handler in show can run it after the popup is
    // cancelled.
    popupContentProvider.finalRunnable = finalRunnable
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection) super.setRequestFocus(requestFocus)
    settings.setRequestFocus(requestFocus)
  }

  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection) super.setMinimumSize(size)
    settings.setMinimumSize(size)
  }

  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection) super.setSpeedSearchAlwaysShown()
    settings.setSpeedSearchAlwaysShown(true)
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if (isOriginalWithReflection) super.setSpeedSearchEmptyText(text)
    settings.setSpeedSearchEmptyText(text)
  }

  override fun isVisible(): Boolean {
    if (isOriginalWithReflection) return super.isVisible()
    // All three conditions are needed: before show the model is null, after the client removes the
    // popup the model is cleared, and a model that is no longer bound to the protocol counts as
    // hidden.
    return popupModel != null
           && this.isVisible
           && popupModel!!.isBound
  }

  override fun isPersistent(): Boolean {
    if (isOriginalWithReflection) return super.isPersistent()
    // Click-outside cancellation wins. Otherwise the popup persists only when opening another
    // window does not close it; for example, both settings false gives true.
    if (settings.cancelOnClickOutside) return false
    return !settings.cancelOnOtherWindowOpen
  }

  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection) return super.showInCenterOf(aComponent)
    // If the component was never registered for this session, no client id exists to anchor to, so
    // the platform implementation is used instead.
    val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
                      ?: return super.showInCenterOf(aComponent)

    // The first anchor is on the owner component and the second on the popup, matching the order
    // used in showImpl, so the popup's top-left corner lands on the owner's centre.
    val popupPositionContext = BePopupRelativePoint(
      UIElementId(componentId.toString()),
      BeComponentAnchor.CENTER,
      BeComponentAnchor.TOP_LEFT
    )

    trySetContext(
      BePopupPositionComponentContext(popupPositionContext)
    )
    this.show(aComponent)
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection) return super.showUnderneathOf(aComponent)

    val componentId = ConverterStorage.getComponentId(aComponent, settings.session) ?: return super.showUnderneathOf(aComponent, useAlignment)
    // The popup's top-left corner is placed at the owner's bottom-left corner.
    val popupPositionContext = BePopupRelativePoint(
      UIElementId(componentId.toString()),
      BeComponentAnchor.BOTTOM_LEFT,
      BeComponentAnchor.TOP_LEFT
    )
    trySetContext(
      BePopupPositionComponentContext(popupPositionContext)
    )
    this.show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection) return super.show(point)
    // Uses the explicit preferred size when one was set and the current size otherwise, so the
    // client can fit the popup near the point.
    val preferredSize = if (this.content.isPreferredSizeSet) this.getContent().preferredSize else this.content.size
    val popupContext = BeBackendContextProvider.getPointContext(settings.session, point, preferredSize)
    // When no context can be derived from the point, the popup is still shown, either with a
    // context set earlier or with none.
    if (popupContext != null) {
      trySetContext(popupContext)
    }
    this.show(point.component)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection) return super.showInBestPositionFor(dataContext)
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)
    // For a component under direct transfer, the best location is resolved on this side and sent
    // as a point. Any other component, including null, leaves the choice to the client through a
    // data-context position.
    if (component != null && component != getContent() && component.isUnderDirectTransfer) {
      val point = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
      show(point)
    }
    else {
      trySetContext(BePopupPositionDataContextContext())
      show(component)
    }
  }

  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection) return super.showInBestPositionFor(editor)
    // If the editor has no text control for this session, the method returns without showing
    // anything.
    val textControlId = BackendEditorHost.textControlIdForSession(editor, settings.session) ?: return
    val ideWindowPoint = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
    // Without an anchor stored on the editor the client positions relative to the editor. With
    // one, the visual position becomes a logical line, column and leansForward that the client can
    // map into its own copy of the editor.
    if (ideWindowPoint == null) {
      trySetContext(BePopupPositionEditorContext(textControlId))
      show(editor.contentComponent)
    }
    else {
      val logicalPosition = editor.visualToLogicalPosition(ideWindowPoint)
      val editorAnchor = BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)
      trySetContext(BePopupPositionEditorAnchorContext(editorAnchor, textControlId))
      show(editor.contentComponent)
    }
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection) return super.showInScreenCoordinates(owner, point)
    trySetContext(
      BePopupPositionScreenPointContext(
        point.x,
        point.y
      )
    )
    show(owner)
  }

  override fun showInFocusCenter() {
    if (isOriginalWithReflection) return super.showInFocusCenter()
    trySetContext(
      BePopupPositionFocusContext()
    )
    // The focused component may be null, and the nullable show overload accepts that.
    show(WindowManager.getInstance().getFocusedComponent(project))
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection) return super.showImpl(showOptions)
    val popupShowOptionsImpl = showOptions.build()
    val componentId = ConverterStorage.getComponentId(popupShowOptionsImpl.owner, settings.session)

    val anchor = popupShowOptionsImpl.ownerAnchor

    // A component-relative context needs both a registered owner id and an owner anchor. If either
    // is missing, the raw screen coordinates from the options are sent.
    if (componentId != null && anchor != null) {
      val popupPositionContext = BePopupRelativePoint(
        UIElementId(componentId.toString()),
        anchor.toBeComponentAnchor(),
        popupShowOptionsImpl.popupAnchor.toBeComponentAnchor(),
      )
      trySetContext(
        BePopupPositionComponentContext(popupPositionContext)
      )
    }
    else {
      trySetContext(
        BePopupPositionScreenPointContext(
          popupShowOptionsImpl.screenX,
          popupShowOptionsImpl.screenY
        )
      )
    }
    show(popupShowOptionsImpl.owner)
  }

  open fun setShowHints(show: Boolean) {
    //not supported on backend
  }

  @Suppress("CONFLICTING_OVERLOADS")
  override fun show(owner: Component) = this.show(owner as Component?)

  @Suppress("CONFLICTING_OVERLOADS")
  internal fun show(owner: Component?) {
    // Listeners are notified before the model exists, so beforeShown handlers cannot yet see it.
    for (popupListener in settings.popupListeners) {
      popupListener?.beforeShown(LightweightWindowEvent(this))
    }
    // The lifetime is nested in Eternal, so nothing ends it automatically. For non-local sessions
    // it is terminated in the removal handler below, which ends the window registration, the
    // result subscription and the modality binding together.
    val lifetime = Lifetime.Eternal.createNested()

    // The owner must be in settings before getBeModel builds the model from them.
    settings.setOwner(owner)
    popupModel = settings.getBeModel(lifetime, this, popupContentProvider)

    this.getContent().putClientProperty(decodeString(462352886, -462343713, 462355301), true)

    // Captured at show time and reused both for protocol pumping and for the removal callback, so
    // they run under the modality that was active when the popup opened.
    val modalityState = ModalityState.current()
    if (!settings.session.isLocal) {
      val session = settings.session
      val uiModel = BackendPopupModelHost.getInstance(session).uiModel

      // Window tracking is set up only for a focusable popup on the controlling client. The
      // owner's window is stored against the model, and when the result becomes CLOSE it is looked
      // up by the model's data id, or by popupId if none is set, and disposed.
      val onFocusOnShowPopup = settings.focusable && session.isController
      if (onFocusOnShowPopup) {
        ConverterStorage.getInstance(session)
          .storeComponent(
            BackendPopupWindow(ComponentUtil.getWindow(owner)),
            popupModel!!,
            lifetime
          )

        popupModel!!.result.advise(lifetime) {
          if (it == DialogResult.CLOSE) {
            val dialog = getPopupWindow(popupModel!!.dataId.valueOrNull ?: popupId, session)
            dialog?.dispose()
          }
        }
      }
      logger<BackendBeAbstractPopup>().trace(
        decodeString(462352883, -462329768, 462355301) + popupId + decodeString(462352882, 462337820, 462355301) + session.clientId)
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lifetime, popupModel!!, modalityState)
      // Putting the model into activePopups makes it visible to the client. Removing the entry,
      // whether from this side in dispose or from the client, triggers the handler below.
      uiModel.activePopups[popupId] = popupModel!!
      uiModel.activePopups.adviseRemoveItem(lifetime, popupId, modalityState) {
        logger<BackendBeAbstractPopup>().trace(
          decodeString(-1394260736, 1394255882, -1394258013) + popupId + decodeString(-1394260729, -1394275619, -1394258013) + session.clientId)
        // The model is cleared before cancel runs, so cancel's write of CANCEL to the model is
        // skipped for a popup the client has already removed.
        this.setOk(settings.ok)
        popupModel = null

        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          logger<BackendBeAbstractPopup>().trace(decodeString(-1664332140, -1664344704, -1664334799) + session.clientId)
          lifetime.terminate()
          this.cancel()
          popupContentProvider.finalRunnable?.run()
        }

      }
    }
    // beforeShow is only run for the controlling client of the session.
    if (settings.session.isController) {
      this.beforeShow()
    }

    if (isOriginalWithReflection) {
      // Lets the reflection handler link the real popup to the model that was just built.
      reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
    }

    // Announces the load, then asks for the default size. setSize and pack later send their own
    // resize events through the same signal.
    popupModel!!.loaded.fire()
    popupModel!!.resize.fire(BeControlSizes.defaultSize)

    // Marking the content as showing and giving it a foster parent lets Swing code that walks
    // parents or checks visibility treat the content as though it were in the owner's window.
    UIUtil.markAsShowing(getContent(), true)
    UIUtil.setFosterParent(getContent(), owner)
    val rootPane = SwingUtilities.getWindowAncestor(this@BackendBeAbstractPopup.component) as? JWindow
    rootPane?.rootPane?.putClientProperty(decodeString(462352893, -462338115, 462355301), this)
    // Both flags are set only at the end, after the model is fully wired up.
    isShown = true
    isVisible = true
  }

  private fun toBeControlSize(size: Dimension): BeControlSize {
    // Passes the dimensions through unchanged; for example, 300 by 200 becomes
    // BeControlSizeCustom(300, 200).
    return BeControlSizeCustom(size.width, size.height)
  }

  override fun canShow(): Boolean {
    if (isOriginalWithReflection) return super.canShow()
    return true
  }

  override fun getContent(): JComponent {
    if (isOriginalWithReflection) return super.getContent()
    return popupContentProvider.initialContent
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection) return super.showCenteredInCurrentWindow(project)
    trySetContext(BePopupPositionActiveWindowContext(project.rdProjectId))
    show(AbstractPopup.getCurrentWindow(project) as Component?)
  }

  // Only the first position context set for a popup is kept.
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if (settings.context != null) return
    settings.context = popupContext
  }

  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection) super.setSize(size)
    settings.setSize(size)
    // Only the Lux content provider gets a live resize: the stored custom size if there is one,
    // otherwise the default size. Other providers just keep the size in settings.
    if (popupContentProvider !is BeLuxPopupContentProvider) return
    popupModel?.resize?.fire(settings.size?.let { toBeControlSize(it) } ?: BeControlSizes.defaultSize)
  }

  override fun getSize(): Dimension {
    // Falls back in order: the size set through setSize, then the superclass size, then the
    // initial content's preferred size.
    return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
  }

  override fun cancel(e: InputEvent?) {
    // The result is set before the superclass cancel runs, so model subscribers see CANCEL first.
    popupModel?.result?.set(DialogResult.CANCEL)
    // The dispatcher is only consulted when an application instance exists.
    if (ApplicationManager.getApplication() != null) {
      val dispatcher = StackingPopupDispatcher.getInstance()
      dispatcher.onPopupHidden(this)
    }

    super.cancel(e)
  }

  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection) super.pack(width, height)
    popupModel?.resize?.fire(BeControlSizes.defaultSize)
  }

  override fun dispose() {
    // Makes dispose idempotent, since it triggers cancel and the removal handler, and those can
    // lead back here.
    if (isDisposed) return
    // Setting CLOSE first fires the subscription from show that disposes the tracked client
    // window. The cancel that follows then sets CANCEL.
    popupModel?.result?.set(DialogResult.CLOSE)
    this.cancel(null)

    isDisposed = true
    UIUtil.markAsShowing(this.getContent(), false)
    isShown = false
    isVisible = false

    val session = settings.session
    // Removing the entry notifies the client and runs the removal handler registered in show, if
    // one was registered.
    if (session.isRemote) {
      BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
    }

    super.dispose()
  }

  override fun isDisposed(): Boolean {
    if (isOriginalWithReflection) return super.isDisposed()
    return isDisposed
  }

  override fun getBestPositionFor(dataContext: DataContext): Point {
    if (isOriginalWithReflection) return super.getBestPositionFor(dataContext)
    // Returns the origin, because positioning is left to the client through the stored context.
    return Point()
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  override fun isFocused(): Boolean {
    if (isOriginalWithReflection) return super.isFocused()
    return false
  }

  override fun moveToFitScreen() {
    if (isOriginalWithReflection) return super.moveToFitScreen()
  }

  override fun isNativePopup(): Boolean {
    if (isOriginalWithReflection) return super.isNativePopup()
    return false
  }

  companion object {
    @JvmStatic
    var guardActive: Boolean = false

    @JvmStatic
    fun isGuardInactive(): Boolean = !guardActive

    private val idCounter = AtomicInteger()

    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      // Returns null when nothing is stored under the id or when the stored component is not a
      // Window.
      val componentId = ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId)
      return componentId as? Window
    }

    private val SEGMENT_KEYS = intArrayOf(5, 83, 88, 82, 98, 80, 97)

    /**
     * Two unpack passes fill one array: the second starts at the index returned by the first, so
     * its entries follow directly after the first batch.
     */
    private val encodedStrings = arrayOfNulls<String>(38).also {
      val count = unpackStrings("", 8, 14, it, 0)
      unpackStrings("", 13, 122, it, count)
    }
    /**
     * A lazily filled cache parallel to encodedStrings, so each entry is decoded at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(38)
    private val DECODE_TABLE = intArrayOf(
      236, 101, 198, 15, 162, 136, 73, 172, 106, 28, 60, 109, 13, 113, 80, 69,
      148, 127, 112, 194, 217, 238, 70, 12, 240, 166, 224, 250, 110, 229, 49, 0,
      81, 249, 64, 121, 228, 45, 135, 201, 197, 125, 111, 90, 152, 145, 32, 123,
      4, 119, 177, 192, 150, 117, 227, 242, 11, 52, 53, 62, 43, 97, 6, 23,
      78, 98, 157, 51, 160, 203, 235, 118, 33, 174, 20, 58, 3, 247, 211, 202,
      219, 180, 139, 185, 158, 147, 88, 31, 129, 47, 44, 200, 210, 191, 48, 171,
      165, 8, 144, 186, 55, 178, 183, 138, 35, 243, 18, 225, 254, 244, 179, 99,
      85, 133, 17, 251, 100, 175, 72, 184, 231, 131, 65, 2, 176, 57, 134, 84,
      142, 59, 67, 105, 218, 130, 213, 86, 26, 122, 237, 126, 91, 22, 241, 204,
      95, 63, 164, 10, 89, 116, 93, 255, 208, 128, 154, 190, 41, 92, 29, 169,
      223, 141, 120, 124, 193, 151, 188, 253, 140, 27, 214, 5, 104, 96, 182, 87,
      159, 212, 54, 37, 132, 205, 207, 40, 167, 1, 46, 187, 232, 71, 114, 146,
      68, 216, 246, 7, 66, 220, 14, 234, 102, 77, 199, 163, 161, 56, 209, 206,
      108, 39, 181, 79, 38, 137, 61, 168, 9, 50, 233, 25, 221, 82, 248, 107,
      16, 94, 103, 226, 156, 170, 76, 21, 222, 24, 153, 245, 230, 195, 149, 189,
      42, 30, 75, 83, 74, 252, 115, 155, 34, 239, 143, 36, 196, 19, 215, 173
    )

    // Splits a packed string into XOR-encoded segments; each segment is followed by the length of the next one.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // The XOR mask combines the call's key with one of seven segment keys, chosen by the
          // character index modulo 7, so the mask repeats every seven characters.
          chars[index] = (chars[index].code xor (key xor SEGMENT_KEYS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // The character right after a segment is not part of it; its code gives the next segment's
        // length. The loop stops once the position passes the end of the packed string, and the
        // returned count is the next free slot in the target array.
        if (position >= packed.length) return count
        length = packed[position].code
        position++
      }
    }

    private fun decodeString(i: Int, i1: Int, i2: Int): String {
      // The table index comes from the first and third arguments, kept to 16 bits; the second
      // argument only affects the keys.
      val index = (i xor i2 xor 0xa80) and 0xffff
      if (decodedStrings[index] == null) {
        val s = encodedStrings[index]!!.toCharArray()
        // The seed depends on the low byte of the stored string's first character, so strings with
        // different first characters get different key offsets.
        val seed = DECODE_TABLE[s[0].code and 0xff]
        val mixed = i1 xor i2
        var evenKey = (mixed and 0xff) - seed
        // Keeps the key in 0..255; for example, a low byte of 10 with a seed of 30 gives -20,
        // which becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }

        for (position in s.indices) {
          // Even and odd positions use separate keys. Each key is rotated right by three within
          // eight bits and then XORed with the character just decoded, so each output character
          // depends on the earlier characters of the same parity.
          if (position % 2 == 0) {
            s[position] = (s[position].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor s[position].code) and 0xff
          }
          else {
            s[position] = (s[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor s[position].code) and 0xff
          }
        }

        decodedStrings[index] = String(s).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
