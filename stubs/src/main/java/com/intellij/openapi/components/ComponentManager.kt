// Stands in for the IDE host: a container (application, project or client session) that hands out the services the
// descriptors register at its level and for its client kind, and owns a message bus and a coroutine scope.
package com.intellij.openapi.components

import com.intellij.ide.plugins.DescriptorEntry
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

abstract class ComponentManager(private val serviceTag: String, listenerTag: String) : Disposable, ComponentManagerEx {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  private val lifetimeDefinition = LifetimeDefinition()

  /** Ends when this container is disposed. */
  val lifetime: Lifetime get() = lifetimeDefinition

  val messageBus: MessageBus = MessageBus(this, listenerTag)

  val isDisposed: Boolean get() = Disposer.isDisposed(this)

  /** The kind of client this container is a session of; null for the application and a project themselves. */
  protected open val clientKind: ClientKind? get() = null

  /** The descriptor's services of this container: at its level, and registered for its client kind (or for none). */
  private fun registrations(): List<DescriptorEntry> = PluginDescriptor.extensions("com.intellij.$serviceTag").filter {
    clientKind?.matches(it["client"]) ?: (it["client"] == null)
  }

  private fun registration(serviceClass: Class<*>) =
    registrations().firstOrNull { (it["serviceInterface"] ?: it["serviceImplementation"]) == serviceClass.name }

  /** The registered service of [serviceClass], created on first request; null when nothing registers it here. */
  fun <T> getService(serviceClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    services[serviceClass]?.let { return it as T }
    @Suppress("UNCHECKED_CAST")
    val registered = registration(serviceClass) ?: return null as T
    // created outside the map, so that a constructor may ask this container for other services
    val created: Any = instantiate(Class.forName(registered["serviceImplementation"], true, serviceClass.classLoader))
    @Suppress("UNCHECKED_CAST")
    return (services.putIfAbsent(serviceClass, created) ?: created) as T
  }

  /** The classes of the services the descriptor marks `preload="true"` for this container. */
  fun preloadedServiceClasses(): List<Class<*>> = registrations().filter { it["preload"] == "true" }
    .map { Class.forName(it["serviceInterface"] ?: it["serviceImplementation"], false, ComponentManager::class.java.classLoader) }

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
