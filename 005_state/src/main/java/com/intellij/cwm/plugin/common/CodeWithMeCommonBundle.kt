package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The collaboration messages shared by host and guest (messages/CodeWithMeCommonBundle.properties when present); a missing key reads as !key!. */
object CodeWithMeCommonBundle {
  /**
   * A missing bundle is kept as null instead of failing at load.
   */
  private val bundle: ResourceBundle? = try {
    ResourceBundle.getBundle("messages.CodeWithMeCommonBundle")
  }
  catch (_: MissingResourceException) {
    null
  }

  fun message(key: String, vararg params: Any): String {
    // Absent keys skip formatting, so params are dropped.
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return "!$key!"
    return MessageFormat.format(pattern, *params)
  }
}
