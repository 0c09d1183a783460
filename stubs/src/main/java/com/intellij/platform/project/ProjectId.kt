// Stands in for the IDE host: the id a project is known by between frontend and backend.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun projectId(project: Project): ProjectId = ProjectId(project.locationHash)
