// Stands in for the IDE host: makes the contents of a registered tool window.
package com.intellij.openapi.wm

interface ToolWindowFactory
