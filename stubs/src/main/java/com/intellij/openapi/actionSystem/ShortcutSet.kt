// Stands in for the IDE host: a set of keyboard shortcuts (key strokes) that trigger one action.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

open class ShortcutSet(vararg val keyStrokes: KeyStroke)
