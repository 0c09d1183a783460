// Stands in for the IDE host: a console view, a panel around the editor that shows the console text.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import javax.swing.JPanel

open class ConsoleViewImpl(val editor: Editor?) : JPanel()
