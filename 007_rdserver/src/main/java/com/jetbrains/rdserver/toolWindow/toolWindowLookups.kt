package com.jetbrains.rdserver.toolWindow

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode

/** Decides per client how a tool window is extracted; registered under com.jetbrains.rdserver.toolWindowViewModelExtractor. */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun accepts(id: String, session: ClientProjectSession): Boolean
}

/**
 * Extensions are asked in registration order, and the first one that accepts is returned.
 */
private val VIEW_MODEL_EXTRACTORS = ExtensionPointName<ToolWindowViewModelExtractor>("com.jetbrains.rdserver.toolWindowViewModelExtractor")

internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  VIEW_MODEL_EXTRACTORS.findFirstSafe { it.accepts(id, session) }

/** The factory registered for the tool window [id] (`<toolWindow id=".." factoryClass=".."/>`), or null. */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? {
  // The first toolWindow extension with a matching id wins; a missing entry or factoryClass gives
  // null.
  val className = PluginDescriptor.extensions("com.intellij.toolWindow").firstOrNull { it["id"] == id }?.get("factoryClass") ?: return null
  // Null if the instance is not a ToolWindowFactory; Class.forName throws if the class cannot be
  // loaded.
  return ApplicationManager.getApplication().instantiate(Class.forName(className)) as? ToolWindowFactory
}
