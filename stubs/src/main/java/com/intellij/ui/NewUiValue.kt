// Stands in for the IDE host: a new-UI choice that holds for this run only.
package com.intellij.ui

object NewUiValue {
  @Volatile
  internal var override: Boolean? = null

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(value: Boolean) {
    override = value
  }
}
