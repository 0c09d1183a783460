// Stands in for the IDE host: the rd models a client sends with an action to name what it is about.
package com.jetbrains.rd.ide.model

data class ProjectTimestampModel(val projectId: RdProjectId)

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)
