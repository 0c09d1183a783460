// Stands in for the IDE host: the rd id of a project, made from where the project is.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun getOrCreateRdProjectId(project: Project): RdProjectId = RdProjectId(project.locationHash)

val Project.rdProjectId: RdProjectId get() = getOrCreateRdProjectId(this)
