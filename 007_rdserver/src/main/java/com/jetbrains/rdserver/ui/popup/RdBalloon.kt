/*
 * Shows an IDE balloon on a remote client by publishing a BeBalloon model into the session's
 * shared balloon map, keyed by a per-instance id, instead of drawing a window locally. show
 * filters out balloons it must not attach, adds the content to a ShowingContainer, converts the
 * content into a model bound to a nested lifetime and picks a position context (editor text,
 * gutter or generic point). It then subscribes to hide results and to removal of its own map
 * entry, and registers the model. Every hide path ends in hideAndDispose, which runs its teardown
 * only once because it checks the lifetime first.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.Balloon.Position
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil.Companion.toBePosition
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings): Balloon {
  private val beBalloons: IMutableViewableMap<Int, BeBalloon> = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Terminating this lifetime ends every subscription and content model created in show, and its
   * state also backs isDisposed and wasFadedOut.
   */
  private val lifetimeDefinition: LifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  /**
   * Comes from a counter shared by all instances, so each balloon gets a distinct map key; removal
   * events for other keys are ignored.
   */
  private val balloonRdMapId: Int = idCounter.incrementAndGet()
  private var balloonBeModel: BeBalloon? = null
  /**
   * A set, so adding the same listener twice notifies it once; iteration works on a snapshot, so
   * listeners may be added while events fire.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet<JBPopupListener>()
  private var myOnClickListener: ActionListener? = null
  private var isShown: Boolean = false

  private var showingContainer: ShowingContainer? = null

  /**
   * Looks up the application bus publisher on each access rather than caching it.
   */
  private val balloonListener: BalloonListener
    get() {
      return ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)
    }

  override fun show(target: RelativePoint?, preferredPosition: Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // Anchors the balloon at the pane's top-left corner; a null pane throws here.
    show(RelativePoint(pane!!, Point(0, 0)), Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    // A 200x100 component gives the point (100, 50).
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Position.above)
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    logger.trace("Showing balloon...")

    // These early returns come before fireBeforeShown, so a skipped balloon notifies no listener
    // and registers nothing.
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace("Not attaching balloon to the container: fake balloon.")
      return
    }
    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace("Not attaching balloon to the container: notification balloon.")
      return
    }
    if (isShown) {
      logger.trace("Not attaching balloon to the container: already shown.")
      return
    }
    // A null tracker passes this check, because null is not equal to false.
    if (tracker?.component?.isVisible == false) {
      logger.trace("Not attaching balloon to the container: component of tracker is not shown.")
      return
    }

    fireBeforeShown()
    isShown = true

    val project =  tracker?.component?.let { DataManager.getInstance().getDataContext(it).project }
    showingContainer = ShowingContainer.getInstance(project)
    // Removed again in hideAndDispose, so the content stays in the container exactly while the
    // balloon is shown.
    showingContainer?.add(settings.content)

    val uiSettings = TrackOptions(
      session,
      alternativeContext = BeConversionContext.POPUP
    )

    val balloon = BeBalloon(
      BeBehaviorControl(
        settings.content.toBeModel(uiSettings, lifetime)
      ),
      settings.toBeModel()
    )

    // Runs before the model is put into the map, so the position context is already set when the
    // entry appears.
    enrichContext(balloon, tracker, preferredPosition)

    // Kept so revalidate can request a new layout later.
    balloonBeModel = balloon

    // The model reports its own hide with an ok flag, and that flag is passed to popup listeners
    // as the close result.
    balloon.hideWithResult.advise(lifetime) { result: Boolean ->
      logger.trace { "BeBalloon was hidden with result: $result" }
      hideAndDispose(result)
    }
    // Receives add and remove events for every balloon in the session; only removal of this
    // balloon's own key closes it, with a result of not ok.
    beBalloons.adviseAddRemove(lifetime) { eventType, rdMapId, _ ->
      logger.trace { "AddRemove $eventType for $rdMapId" }
      when {
        rdMapId != balloonRdMapId || eventType != AddRemove.Remove -> {
          logger.trace("Not handling balloon")
        }
        else -> {
          logger.trace { "Hiding balloon #$rdMapId" }
          hideAndDispose(false)
        }
      }
    }

    logger.trace { "Registering BeBalloon #$balloonRdMapId in balloons container" }
    beBalloons[balloonRdMapId] = balloon

    // Asks for an initial layout once the model is registered.
    balloon.updateLayout.fire(Unit)

    balloonListener.balloonShown(this)
  }

  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    // Without a tracker or a computable location, the context is left unset.
    tracker ?: return
    val point = tracker.recalculateLocation(this) ?: return
    val position = preferredPosition.toBePosition()
    // A static tracker holds no live component, so the component stored in the computed point is
    // used instead.
    val component = if (tracker is PositionTracker.Static<*>) point.originalComponent else tracker.component
    when {
      component is EditorComponentImpl -> {
        val pointContext = BeBackendContextProvider.getPointContext(session, point, null)
        // If the provider already resolves an editor context for this point, it is used as is.
        if (pointContext is BePopupPositionEditorContext) {
          beBalloon.context.value = pointContext
          return
        }

        val editor = component.editor
        val controlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return

        // When the editor carries an anchor popup position, the balloon is tied to that visual
        // position, converted to a logical line, column and lean, rather than to the plain editor.
        val anchorPopupPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
        val context = if (anchorPopupPosition == null) BePopupPositionEditorContext(controlId, position)
        else {
          val logical = editor.visualToLogicalPosition(anchorPopupPosition)
          val editorAnchor = BeEditorAnchor(logical.line, logical.column, logical.leansForward)
          BePopupPositionEditorAnchorContext(editorAnchor, controlId, position)
        }
        beBalloon.context.value = context
      }
      component is EditorGutterComponentEx -> {
        val editor = component.editor as? EditorImpl ?: return
        val controlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
        val line = editor.xyToLogicalPosition(point.originalPoint).line
        // Gutter context keeps only the logical line of the point; the column is always 0.
        val context = BePopupPositionEditorGutterContext(line, 0, controlId, position)
        beBalloon.context.value = context
      }
      else -> {
        // For any other component, the context is set only if the provider returns one.
        BeBackendContextProvider.getPointContext(session, point, preferredPosition = position)?.let {
          beBalloon.context.value = it
        }
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    // Reports a zero size, and setBounds below ignores bounds.
    return Dimension()
  }

  override fun setBounds(bounds: Rectangle?) {
  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (listener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (listener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this, isOk))
    }
  }


  override fun hide() {
    logger.trace("hide() without params")
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    logger.trace("hide(ok: $ok)")
    hideAndDispose(ok)
  }

  private fun hideAndDispose(isOk: Boolean) {
    logger.trace("hide and dispose, ok: $isOk")

    // This check makes teardown happen once, even though dispose, hide and the model's events can
    // all reach this method.
    if (lifetimeDefinition.isNotAlive) {
      logger.trace("Do nothing since container is already hidden")
      return
    }

    logger.trace("Hiding container")
    isShown = false

    showingContainer?.remove(settings.content)

    logger.trace("Terminating lifetime")
    // Terminated before listeners are notified and before the map entry is removed, so the removal
    // below no longer reaches this balloon's own subscription, and listeners already see
    // isDisposed as true.
    lifetimeDefinition.terminate()

    fireOnClosed(isOk)

    logger.trace("Removing BeBalloon #$balloonRdMapId from balloons container")
    beBalloons.remove(balloonRdMapId)

    // Disposing calls dispose(), which re-enters hideAndDispose and returns at the lifetime check.
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {}

  override fun wasFadedIn(): Boolean {
    // True from the start of show until hide; it does not track any fade animation.
    return isShown
  }

  override fun wasFadedOut(): Boolean {
    // True once the lifetime is terminated, whether or not the balloon was ever shown.
    return lifetime.isNotAlive
  }

  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  override fun setTitle(title: String?) {
    settings.title = title
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    val balloonModel = balloonBeModel ?: return
    balloonModel.updateLayout ?: return

    balloonModel.updateLayout.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    // The tracker is not used; this only fires another layout request with the existing context.
    revalidate()
  }

  companion object {
    private val logger: Logger = Logger.getInstance(RdBalloon::class.java)
    private val idCounter = AtomicInteger()
  }
}
