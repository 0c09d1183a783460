// Stands in for the IDE host: the launcher. `Main <command> [args]` runs the application starter registered under
// that command in META-INF/plugin.xml; `Main open <folder>` opens a project on the folder and runs its startup activities.
@file:JvmName("Main")

package com.intellij.idea

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.runBlocking
import java.nio.file.Path
import kotlin.system.exitProcess

fun main(args: Array<String>) {
  val command = args.firstOrNull()
  if (command == null || (command == "open" && args.size < 2)) {
    System.err.println("usage: Main <command> [args] | Main open <folder>")
    exitProcess(2)
  }
  try {
    runBlocking {
      if (command == "open") {
        val project = ProjectManager.getInstance().openProject(Path.of(args[1]))
        println("opened ${project.name}")
      }
      else {
        val starter = ApplicationStarter.findStarter(command) ?: error("no application starter is registered as '$command'")
        val arguments = args.toList()
        starter.premain(arguments)
        @Suppress("DEPRECATION")
        if (starter is ModernApplicationStarter) starter.start(arguments) else starter.main(arguments)
      }
    }
  }
  catch (t: Throwable) {
    t.printStackTrace()
    exitProcess(1)
  }
  finally {
    Disposer.dispose(ApplicationManager.getApplication())
  }
  exitProcess(0)
}
