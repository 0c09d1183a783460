// Stands in for the IDE host: opens projects on folders and runs their registered startup activities.
package com.intellij.openapi.project

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.startup.ProjectActivity
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class ProjectManager {
  private val projects = CopyOnWriteArrayList<Project>()

  val openProjects: Array<Project> get() = projects.toTypedArray()

  /** Opens a project on [folder] and runs each `postStartupActivity` of the descriptor in it. */
  suspend fun openProject(folder: Path): Project {
    val project = Project.onFolder(folder.toAbsolutePath().normalize())
    projects.add(project)
    for (entry in PluginDescriptor.extensions("com.intellij.postStartupActivity")) {
      val activity = project.instantiate(Class.forName(entry["implementation"], true, javaClass.classLoader)) as ProjectActivity
      activity.execute(project)
    }
    return project
  }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
