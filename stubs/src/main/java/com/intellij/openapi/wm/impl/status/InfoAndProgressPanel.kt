// Stands in for the IDE host: the marker the status bar's stand-in balloons carry.
package com.intellij.openapi.wm.impl.status

import com.intellij.openapi.util.Key

class InfoAndProgressPanel {
  companion object {
    @JvmField
    val FAKE_BALLOON: Key<Boolean> = Key.create("FAKE_BALLOON")
  }
}
