// Stands in for the IDE host: a project's tool windows. Showing one makes its contents and publishes toolWindowShown
// on the project's message bus.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.content.ContentManager
import java.util.concurrent.ConcurrentHashMap

open class ToolWindowManager(private val project: Project) {
  private val toolWindows = ConcurrentHashMap<String, ToolWindowImpl>()

  val toolWindowIds: Array<String> get() = toolWindows.keys.toTypedArray()

  fun getToolWindow(id: String?): ToolWindow? = id?.let { toolWindows[it] }

  /**
   * Registering an id again returns the existing window, unlike the IDE, which refuses a second
   * registration of one id.
   */
  fun registerToolWindow(id: String): ToolWindow = toolWindows.computeIfAbsent(id) { ToolWindowImpl(it) }

  private inner class ToolWindowImpl(private val id: String) : ToolWindowEx {
    private var contentManagerIfCreated: ContentManager? = null
    private val decorator: InternalDecoratorImpl = InternalDecoratorImpl()

    override fun getId(): String = id
    override fun getContentManagerIfCreated(): ContentManager? = contentManagerIfCreated
    override fun getDecorator(): InternalDecoratorImpl = decorator

    fun show() {
      if (contentManagerIfCreated == null) contentManagerIfCreated = ContentManager()
      this@ToolWindowManager.project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(this)
    }
  }

  /** Shows the tool window [id] (the user's click in the IDE). */
  open fun showToolWindow(id: String) {
    (registerToolWindow(id) as ToolWindowImpl).show()
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
