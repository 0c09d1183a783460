// Stands in for the IDE host: a container (application or project) that hands out its registered services and owns a message bus and a coroutine scope.
package com.intellij.openapi.components

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

abstract class ComponentManager(private val serviceTag: String, listenerTag: String) : Disposable {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  private val lifetimeDefinition = LifetimeDefinition()

  /** Ends when this container is disposed. */
  val lifetime: Lifetime get() = lifetimeDefinition

  val messageBus: MessageBus = MessageBus(this, listenerTag)

  val isDisposed: Boolean get() = Disposer.isDisposed(this)

  private fun registration(serviceClass: Class<*>) = PluginDescriptor.extensions("com.intellij.$serviceTag").firstOrNull {
    it["serviceInterface"] == serviceClass.name || (it["serviceInterface"] == null && it["serviceImplementation"] == serviceClass.name)
  }

  /** The registered implementation of [serviceClass], created on first request; an unregistered concrete class is created itself. */
  fun <T> getService(serviceClass: Class<T>): T {
    val registered = registration(serviceClass)
    val implementation = registered?.get("serviceImplementation")?.let { Class.forName(it, true, serviceClass.classLoader) } ?: serviceClass
    @Suppress("UNCHECKED_CAST")
    if (java.lang.reflect.Modifier.isAbstract(implementation.modifiers)) return null as T
    @Suppress("UNCHECKED_CAST")
    return services.computeIfAbsent(serviceClass) { instantiate(implementation) } as T
  }

  /** Creates [cl] through the constructor whose parameters this container can supply (itself, the application, its coroutine scope and lifetime, registered services). */
  fun <T> instantiate(cl: Class<T>, vararg extra: Any): T {
    // a Kotlin object is its own one instance
    cl.declaredFields.firstOrNull { it.name == "INSTANCE" && it.type == cl && java.lang.reflect.Modifier.isStatic(it.modifiers) }
      ?.let { @Suppress("UNCHECKED_CAST") return it.get(null) as T }
    val constructor = cl.declaredConstructors.sortedByDescending { it.parameterCount }.first { c ->
      c.parameterTypes.all { p -> supply(p, extra) != null }
    }
    constructor.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    return constructor.newInstance(*constructor.parameterTypes.map { supply(it, extra) }.toTypedArray()) as T
  }

  private fun supply(type: Class<*>, extra: Array<out Any>): Any? = when {
    type.isInstance(this) -> this
    type == CoroutineScope::class.java -> coroutineScope
    type == Lifetime::class.java -> lifetime
    registration(type) != null -> getService(type)
    else -> extra.firstOrNull { type.isInstance(it) } ?: com.intellij.openapi.application.ApplicationManager.getApplication().takeIf { type.isInstance(it) }
  }

  override fun dispose() {
    coroutineScope.cancel()
    lifetimeDefinition.terminate()
    services.values.filterIsInstance<Disposable>().forEach { Disposer.dispose(it) }
  }
}
