// Stands in for the IDE host: which IDE product runs, from the platform prefix (system property idea.platform.prefix).
package com.intellij.util

object PlatformUtils {
  private val prefix: String get() = System.getProperty("idea.platform.prefix", "idea")

  @JvmStatic
  fun isCLion(): Boolean = prefix == "CLion"

  @JvmStatic
  fun isAppCode(): Boolean = prefix == "AppCode"
}
