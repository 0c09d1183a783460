// Stands in for the IDE host: the icon loader; there are no icons to load here, so activation only records itself.
package com.intellij.ui

object IconManager {
  @Volatile
  var isActivated: Boolean = false
    private set

  @JvmStatic
  fun activate(loader: Any?) {
    isActivated = true
  }
}
