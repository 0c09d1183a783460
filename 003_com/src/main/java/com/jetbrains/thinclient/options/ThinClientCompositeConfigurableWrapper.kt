package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A remote settings page together with the local pages added as its children: modified, applied and reset as one. */
class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  child: Configurable
) : HierarchicalConfigurable, SearchableConfigurable, RemoteConfigurableMarker {
  /**
   * This starts with the child the wrapper was made for, and addChild only appends, so the list is
   * never empty.
   */
  private val children = mutableListOf(child)

  override fun getId(): String = remote.id

  override fun getDisplayName(): String = remote.displayName

  override fun getParentId(): String? = remote.parentId

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    // A null child is ignored. Returning this lets calls be chained.
    configurable?.let { children.add(it) }
    return this
  }

  /**
   * Only the remote page supplies a component. The children take part in modified, apply, reset
   * and dispose, but their own components are never created here.
   */
  override fun createComponent(): JComponent? = remote.createComponent()

  override fun isModified(): Boolean = remote.isModified || children.any { it.isModified }

  override fun apply() {
    // The remote page is applied first, then the children in the order they were added.
    remote.apply()
    children.forEach { it.apply() }
  }

  override fun reset() {
    remote.reset()
    children.forEach { it.reset() }
  }

  override fun disposeUIResources() {
    remote.disposeUIResources()
    children.forEach { it.disposeUIResources() }
  }
}
