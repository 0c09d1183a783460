// Stands in for the IDE host: the project of a data context.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

val DataContext.project: Project? get() = getData(CommonDataKeys.PROJECT)
