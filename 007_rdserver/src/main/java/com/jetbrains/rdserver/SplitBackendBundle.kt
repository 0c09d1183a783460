package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The backend's messages (messages/SplitBackendBundle.properties when present); a missing key reads as !key!. */
object SplitBackendBundle {
  private val bundle: ResourceBundle? = try {
    ResourceBundle.getBundle("messages.SplitBackendBundle")
  }
  catch (_: MissingResourceException) {
    null
  }

  fun message(key: String, vararg params: Any): String {
    // A missing bundle and a missing key both give !key! rather than a MissingResourceException.
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return "!$key!"
    // MessageFormat rules: {0} is the first param, and a single quote must be doubled.
    return MessageFormat.format(pattern, *params)
  }
}
