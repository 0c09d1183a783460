// Stands in for the IDE host: how a range of text is painted.
package com.intellij.openapi.editor.markup

import java.awt.Color

data class TextAttributes(val foregroundColor: Color? = null, val backgroundColor: Color? = null, val fontType: Int = 0)
