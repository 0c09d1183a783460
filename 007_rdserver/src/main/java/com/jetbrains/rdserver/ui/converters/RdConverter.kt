package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.intellij.ide.plugins.PluginDescriptor
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap

/** Turns a Swing component of type [T] into a control the client renders. */
interface RdConverter<T : Component> {
  fun convert(component: T, options: TrackOptions, lifetime: Lifetime): BeControl
}

/** The converters registered in the descriptor as `rdConverter` with the component class they convert (`forClass`). */
object RdConverterRegistry {
  /**
   * Descriptor entries are looked up under this name on every search.
   */
  const val EP_NAME: String = "com.jetbrains.rdserver.rdConverter"
  /**
   * One converter per implementation class name, shared by every component class whose entry names
   * it.
   */
  private val converters = ConcurrentHashMap<String, RdConverter<Component>>()

  /** The converter of the nearest class of [component] that has one. */
  @Suppress("UNCHECKED_CAST")
  fun findConverter(component: Component): RdConverter<Component>? {
    val entries = PluginDescriptor.extensions(EP_NAME)
    // Walks from the component's own class up its superclasses, so a converter for a base class
    // also covers subclasses unless a nearer class has one.
    var type: Class<*>? = component.javaClass
    while (type != null) {
      // Matches by class name only.
      val entry = entries.firstOrNull { it["forClass"] == type!!.name }
      if (entry != null) {
        // An entry without an implementation ends the search with null; superclasses are not
        // tried.
        val className = entry["implementation"] ?: return null
        return converters.computeIfAbsent(className) {
          // Built once with its no-argument constructor from this registry's class loader; a
          // failure throws out of findConverter, and nothing is cached for that name.
          Class.forName(it, true, RdConverterRegistry::class.java.classLoader).getDeclaredConstructor().newInstance() as RdConverter<Component>
        }
      }
      // Past Object the superclass is null, which ends the walk with null.
      type = type.superclass
    }
    return null
  }
}

/** The control for this component: the registered converter's, or a plain control that mirrors its visibility. */
fun Component.toBeModel(options: TrackOptions, lifetime: Lifetime): BeControl =
  RdConverterRegistry.findConverter(this)?.convert(this, options, lifetime) ?: BeControl().also { it.visible.set(if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden) }
