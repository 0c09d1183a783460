package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Spotlights (search-match highlights) of the settings pages served to a client. The session model carries no search
 * filter from the client, so there is no match to highlight.
 */
internal class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  /** Nothing to paint: the client sends no search filter. */
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {}
}

/**
 * Null for configurables that are not a TopComponentProvider; the as? cast returns null instead of
 * throwing.
 */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
