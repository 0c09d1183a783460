package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  /** Warns when the IDE runs from a home folder that does not exist or cannot be read. */
  fun checkPath() {
    // The home path is read afresh on each check.
    val home = Path.of(PathManager.getHomePath())
    if (!Files.isDirectory(home) || !Files.isReadable(home)) {
      // Only a warning; startup goes on.
      logger.warn("IDE home path is not a readable folder: $home")
    }
  }
}
