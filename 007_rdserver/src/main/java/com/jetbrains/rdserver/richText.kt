package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RdRichText
import com.jetbrains.ide.model.uiautomation.RdRichTextPart
import java.awt.Color

/** This text as one rich-text part, in [foreground] when given (else the client's default colour). */
fun String.toRichText(foreground: Color?): RdRichText = RdRichText(listOf(RdRichTextPart(this, foreground?.rgb)))

/**
 * Plain text as a single part in the client's default colour.
 */
fun String.toRichAttributedText(): RdRichText = toRichText(null)
