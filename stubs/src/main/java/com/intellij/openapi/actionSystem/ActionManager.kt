// Stands in for the IDE host: the registry of actions by id; an action of the plug-in descriptor is created on first request.
package com.intellij.openapi.actionSystem

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.ConcurrentHashMap

class ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()

  private val descriptorActions: Map<String, String> by lazy {
    PluginDescriptor.actions().mapNotNull { entry -> entry["id"]?.let { id -> entry["class"]?.let { id to it } } }.toMap()
  }

  fun registerAction(id: String, action: AnAction) {
    actions[id] = action
  }

  fun getAction(id: String): AnAction? = actions[id] ?: descriptorActions[id]?.let { className ->
    actions.computeIfAbsent(id) {
      Class.forName(className, true, javaClass.classLoader).getDeclaredConstructor().newInstance() as AnAction
    }
  }

  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
