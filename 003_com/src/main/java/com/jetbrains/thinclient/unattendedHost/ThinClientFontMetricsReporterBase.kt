package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/**
 * This is a module-wide logger: any file of this module can log under the reporter's category.
 */
internal val logger: Logger = Logger.getInstance(ThinClientFontMetricsReporterBase::class.java)

/** Tells the host how this client measures text, so that the host lays text out as the client will draw it. */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Text was drawn with a font or rendering whose metrics the host has not been sent yet. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
