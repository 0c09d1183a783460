package com.jetbrains.thinclient.sshAgentProxy

import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** Finds the folder of the ssh-agent and ssh-add binaries (on Windows those of an MSYS/Git installation) on the PATH. */
object MsysSshAgentBinariesLocator {
  /**
   * Entries are tried in PATH order, and the first with an executable ssh-agent, with or without
   * .exe, wins. An unset or empty PATH ends in the exception.
   */
  fun getMsysSshAgentDirectory(): Path {
    val names = listOf("ssh-agent", "ssh-agent.exe")
    return System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotBlank() }.map { Path.of(it) }
             .firstOrNull { dir -> names.any { Files.isExecutable(dir.resolve(it)) } }
           ?: throw IllegalStateException("no ssh-agent on the PATH")
  }
}
