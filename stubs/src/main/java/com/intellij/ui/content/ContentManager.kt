// Stands in for the IDE host: the contents of a tool window, made when the tool window is first shown.
package com.intellij.ui.content

class ContentManager
