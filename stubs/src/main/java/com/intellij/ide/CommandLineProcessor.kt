// Stands in for the IDE host: handles a command line sent to the running application by opening the folder it names.
package com.intellij.ide

import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.nio.file.Files
import java.nio.file.Path

object CommandLineProcessor {
  @JvmStatic
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): Deferred<CliResult> {
    val base = Path.of(currentDirectory ?: ".")
    val folder = args.map { base.resolve(it) }.firstOrNull { Files.isDirectory(it) }
      ?: return CompletableDeferred(CliResult(1, "no project folder in $args"))
    ProjectManager.getInstance().openProject(folder)
    return CompletableDeferred(CliResult(0, null))
  }
}
