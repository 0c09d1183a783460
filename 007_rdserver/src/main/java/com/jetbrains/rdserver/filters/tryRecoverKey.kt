package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/** The key under which this scheme keeps exactly [attributes], if any. */
fun EditorColorsScheme.tryRecoverKey(attributes: TextAttributes?): TextAttributesKey? {
  if (attributes == null) return null
  // Scans every key ever created and compares with equals; if several keys hold equal attributes,
  // the first one found wins.
  return TextAttributesKey.getAllKeys().firstOrNull { getAttributes(it) == attributes }
}
