// Stands in for the IDE host: rd platform thread helper.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Interrupts [thread] and waits a little for it to end. */
  fun gracefullyJoinThread(thread: Thread) {
    thread.interrupt()
    thread.join(1000)
  }
}
