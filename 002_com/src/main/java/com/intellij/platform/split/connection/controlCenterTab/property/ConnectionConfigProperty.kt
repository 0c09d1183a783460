package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** An editable connection setting of type [T], edited as text. */
abstract class ConnectionConfigProperty<T>(val name: String, initialText: String) {
  /**
   * Starts as initialText; nothing here parses the text into T.
   */
  val value: IProperty<String> = Property(initialText)

  /** Calls [handler] with the text on each change of the setting while [lifetime] lives. */
  open fun subscribeOnChange(lifetime: Lifetime, handler: (IPropertyView<String>) -> Unit) {
    // handler gets the property view, not the new text, and reads the current value itself.
    value.change.advise(lifetime) { handler(value) }
  }
}

/** A duration setting: the amount as text and its unit. */
class ConnectionConfigDurationProperty(name: String, initialText: String, initialUnit: DurationUnit) :
  ConnectionConfigProperty<kotlin.time.Duration>(name, initialText) {
  val unit: IProperty<DurationUnit> = Property(initialUnit)

  override fun subscribeOnChange(lifetime: Lifetime, handler: (IPropertyView<String>) -> Unit) {
    super.subscribeOnChange(lifetime, handler)
    // A unit change also calls handler with the text, so either edit is reported.
    unit.change.advise(lifetime) { handler(value) }
  }
}

/** A whole-number setting shown with its [suffix]. */
class ConnectionConfigIntProperty(name: String, initialText: String, val suffix: String) :
  ConnectionConfigProperty<Int>(name, initialText)
