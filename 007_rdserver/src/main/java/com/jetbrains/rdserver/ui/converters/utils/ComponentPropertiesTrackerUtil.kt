package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted control in step with properties of its Swing component while the lifetime lives. */
object ComponentPropertiesTrackerUtil {
  /** Visibility and enabled state, followed when [TrackOptions.componentChangeTrack] is set. */
  fun JComponent.trackComponentDefaultProperties(trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    // Initial values are written even when tracking is off, so an untracked control still starts
    // out matching the component.
    control.visible.set(if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    control.enabled.set(isEnabled)
    if (!trackOptions.componentChangeTrack) return
    // The listener rewrites both values whatever changed and ignores its event, so show and hide
    // events can reuse it.
    val listener = PropertyChangeListener { control.visible.set(if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden); control.enabled.set(isEnabled) }
    val visibility = visibilityListener(listener)
    // The listeners are added only while the lifetime is alive and removed when it ends.
    lifetime.bracketIfAlive({ addPropertyChangeListener("enabled", listener); addComponentListener(visibility) },
                            { removePropertyChangeListener("enabled", listener); removeComponentListener(visibility) })
  }

  /** Calls [onChange] with the client property [name] now and, when components are tracked, on each change. */
  fun JComponent.trackComponentNamedProperty(name: String, trackOptions: TrackOptions, lifetime: Lifetime, onChange: (Any?) -> Unit) {
    // The current value is delivered first, whether or not changes are tracked.
    onChange(getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    // Later values come from the event rather than a fresh read.
    val listener = PropertyChangeListener { onChange(it.newValue) }
    lifetime.bracketIfAlive({ addPropertyChangeListener(name, listener) }, { removePropertyChangeListener(name, listener) })
  }

  private fun visibilityListener(listener: PropertyChangeListener) = object : java.awt.event.ComponentAdapter() {
    // A null event is fine here: the shared listener never reads it.
    override fun componentShown(e: java.awt.event.ComponentEvent) = listener.propertyChange(null)
    override fun componentHidden(e: java.awt.event.ComponentEvent) = listener.propertyChange(null)
  }
}
