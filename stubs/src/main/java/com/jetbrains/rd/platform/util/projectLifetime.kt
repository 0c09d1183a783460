// Stands in for the IDE host: a project's lifetime, which ends when the project is closed.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Project.lifetime: Lifetime get() = (this as com.intellij.openapi.components.ComponentManager).lifetime
