// Stands in for the IDE host: opens projects on folders and runs their registered startup activities.
package com.intellij.openapi.project

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.startup.ProjectActivity
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class ProjectManager {
  private val projects = CopyOnWriteArrayList<Project>()

  /** The template project that stands for "no project". */
  val defaultProject: Project by lazy { Project(null, "Default") }

  val openProjects: Array<Project> get() = projects.toTypedArray()

  /**
   * Opens a project on [folder], creates its `preload` project services (those registered without a client kind) and runs each
   * `postStartupActivity` of the descriptor in it. As in the IDE, a service or activity that fails is logged and the
   * others still run.
   */
  suspend fun openProject(folder: Path): Project {
    val project = Project.onFolder(folder.toAbsolutePath().normalize())
    projects.add(project)
    for (serviceClass in project.preloadedServiceClasses()) {
      runLogged("service ${serviceClass.name}") { project.getService(serviceClass) }
    }
    for (entry in PluginDescriptor.extensions("com.intellij.postStartupActivity")) {
      runLogged("${entry.tag} ${entry.attributes}") {
        val activity = project.instantiate(Class.forName(entry["implementation"], true, javaClass.classLoader)) as ProjectActivity
        activity.execute(project)
      }
    }
    return project
  }

  private inline fun runLogged(what: String, action: () -> Unit) {
    try {
      action()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      com.intellij.openapi.diagnostic.Logger.getInstance(ProjectManager::class.java).error("$what failed", e)
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
