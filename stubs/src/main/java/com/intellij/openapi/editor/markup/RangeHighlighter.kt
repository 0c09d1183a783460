// Stands in for the IDE host: a painted range of a document's markup; it carries user data.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.util.UserDataHolderBase

open class RangeHighlighter(val startOffset: Int, val endOffset: Int) : UserDataHolderBase()
