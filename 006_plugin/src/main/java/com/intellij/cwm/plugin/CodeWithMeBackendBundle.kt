package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The host's collaboration messages (messages/CodeWithMeBackendBundle.properties when present); a missing key reads as !key!. */
object CodeWithMeBackendBundle {
  private val bundle: ResourceBundle? = try {
    ResourceBundle.getBundle("messages.CodeWithMeBackendBundle")
  }
  catch (_: MissingResourceException) {
    null
  }

  fun message(key: String, vararg params: Any): String {
    // A missing bundle and a missing key both give !key! rather than a MissingResourceException.
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return "!$key!"
    // MessageFormat rules: {0} is the first param, and a literal single quote must be doubled.
    return MessageFormat.format(pattern, *params)
  }
}
