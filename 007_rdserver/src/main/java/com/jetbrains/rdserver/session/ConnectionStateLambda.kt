/*
 * When invoked, calls F() on the stored owner, then N() on that result, and returns it.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.F.N.F.l
import com.intellij.platform.split.connection.F.Y.l.O

private class ConnectionStateLambda(private val owner: O) {
  suspend operator fun invoke(): l {
    return owner.F().N()
  }
}
