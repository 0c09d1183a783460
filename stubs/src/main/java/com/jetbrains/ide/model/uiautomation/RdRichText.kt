// Stands in for the IDE host: a text made of parts, each with its own colour (as an RGB value), as the client renders it.
package com.jetbrains.ide.model.uiautomation

data class RdRichTextPart(val text: String, val foreground: Int? = null)

data class RdRichText(val parts: List<RdRichTextPart>)
