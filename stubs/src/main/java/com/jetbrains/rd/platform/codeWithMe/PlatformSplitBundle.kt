// Stands in for the IDE host: the split platform's message bundle (messages/PlatformSplitBundle.properties when present).
package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

object PlatformSplitBundle {
  private val bundle: ResourceBundle? = try {
    ResourceBundle.getBundle("messages.PlatformSplitBundle")
  }
  catch (_: MissingResourceException) {
    null
  }

  fun message(key: String, vararg params: Any): String {
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return "!$key!"
    return MessageFormat.format(pattern, *params)
  }
}
