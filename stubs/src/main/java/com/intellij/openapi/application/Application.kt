// Stands in for the IDE host: the application container (services, message bus, the event thread, exit).
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Disposer
import java.awt.GraphicsEnvironment
import javax.swing.SwingUtilities
import kotlin.system.exitProcess

open class Application : ComponentManager("applicationService", "applicationListeners") {
  val isHeadlessEnvironment: Boolean get() = GraphicsEnvironment.isHeadless()

  val isInternal: Boolean get() = java.lang.Boolean.getBoolean("idea.is.internal")

  val isDispatchThread: Boolean get() = SwingUtilities.isEventDispatchThread()

  private val userData = com.intellij.openapi.util.UserDataHolderBase()

  fun <T> getUserData(key: com.intellij.openapi.util.Key<T>): T? = userData.getUserData(key)

  fun <T> putUserData(key: com.intellij.openapi.util.Key<T>, value: T?) = userData.putUserData(key, value)

  fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)

  fun invokeAndWait(runnable: Runnable) {
    if (isDispatchThread) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }

  fun exit() = exit(false, false, false)

  /** Disposes the application and ends the process; a restart is not supported by this stand-in. */
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    // The force and exitConfirmed flags are ignored: the process always ends with status 0, and
    // nothing can cancel the exit as in the IDE.
    Disposer.dispose(this)
    exitProcess(0)
  }
}
