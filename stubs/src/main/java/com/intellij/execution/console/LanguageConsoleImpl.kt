// Stands in for the IDE host: a console with a history editor and an input editor below it.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor

open class LanguageConsoleImpl(editor: Editor, val consoleEditor: Editor) : ConsoleViewImpl(editor)
