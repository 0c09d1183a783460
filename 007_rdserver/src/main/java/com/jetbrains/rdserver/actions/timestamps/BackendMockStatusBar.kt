package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar a client action is about: the project and the editor the client showed it for. */
class BackendMockStatusBar(val project: Project, val fileEditor: FileEditor?) : StatusBar
