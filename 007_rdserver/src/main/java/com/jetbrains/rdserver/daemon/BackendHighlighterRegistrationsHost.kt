package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** The properties a client gives highlighters that the backend registers without any of their own. */
object BackendHighlighterRegistrationsHost {
  private const val DEFAULT_LAYER = 5000

  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties =
    HighlighterProperties(DEFAULT_LAYER, greedyToLeft = false, greedyToRight = false)
}

/**
 * The model carries only the key's external name.
 */
fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
