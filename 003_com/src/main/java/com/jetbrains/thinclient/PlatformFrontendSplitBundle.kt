package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The frontend's messages (messages/PlatformFrontendSplitBundle.properties when present); a missing key reads as !key!. */
object PlatformFrontendSplitBundle {
  /**
   * A missing bundle gives null instead of failing when the object is initialized.
   */
  private val bundle: ResourceBundle? = try {
    ResourceBundle.getBundle("messages.PlatformFrontendSplitBundle")
  }
  catch (_: MissingResourceException) {
    null
  }

  fun message(key: String, vararg params: Any): String {
    // Covers both a missing bundle and a missing key, e.g. key "foo" reads as "!foo!".
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return "!$key!"
    // MessageFormat treats single quotes as escapes, so a literal quote is written as two.
    return MessageFormat.format(pattern, *params)
  }
}
