package com.intellij.platform.split.connection.F.Y.l

import com.intellij.platform.split.connection.F.N.F.l

/** An established transport layer: [F] is the layer it runs over (itself at the bottom), [Z] terminates it, [N] is its state. */
interface O {
  /**
   * The bottom layer returns itself, so stop when F() repeats.
   */
  fun F(): O

  fun Z()

  fun N(): l
}
