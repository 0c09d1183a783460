// Stands in for the IDE host: a named extension point whose implementations the plug-in descriptor registers.
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.ConcurrentHashMap

class ExtensionPointName<T : Any>(val name: String) {
  /** Instances of the classes registered as `implementation` under this name, created once. */
  val extensionList: List<T>
    get() = extensionsOf(name, null)

  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull {
    try {
      predicate(it)
    }
    catch (e: RuntimeException) {
      false
    }
  }

  companion object {
    private val instances = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> extensionsOf(name: String, container: com.intellij.openapi.components.ComponentManager?): List<T> {
      val owner = container ?: ApplicationManager.getApplication()
      return PluginDescriptor.extensions(name).mapNotNull { it["implementation"] }.map { className ->
        instances.computeIfAbsent("${System.identityHashCode(owner)}:$className") {
          owner.instantiate(Class.forName(className, true, ExtensionPointName::class.java.classLoader))
        } as T
      }
    }
  }
}

class ProjectExtensionPointName<T : Any>(val name: String) {
  fun getExtensions(project: com.intellij.openapi.project.Project): List<T> = ExtensionPointName.extensionsOf(name, project)
}
