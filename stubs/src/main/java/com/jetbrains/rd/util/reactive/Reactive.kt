// Stands in for the IDE host: rd reactive primitives (signals, properties, viewable collections) that store and notify.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

open class Signal<T> : ISignal<T> {
  private val handlers = java.util.concurrent.CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) = handlers.forEach { it(value) }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

/** A value that notifies on change; `advise` hands the current value at once, then each change. */
open class Property<T>(initial: T) : IProperty<T> {
  override val change = Signal<T>()

  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      change.fire(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    change.advise(lifetime, handler)
    handler(value)
  }
}

/** A property that may have no value yet; handlers see values only once one is set. */
open class OptProperty<T : Any>() : IProperty<T> {
  constructor(initial: T) : this() { valueOrNull = initial }

  override val change = Signal<T>()

  var valueOrNull: T? = null
    private set

  val hasValue: Boolean get() = valueOrNull != null

  override var value: T
    get() = valueOrNull ?: throw IllegalStateException("OptProperty has no value")
    set(newValue) {
      if (valueOrNull == newValue) return
      valueOrNull = newValue
      change.fire(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    change.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

interface IViewableList<T> : MutableList<T>, ISource<IViewableList.Event<T>> {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Update<T>(index: Int, val oldValue: T, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
  }
}

/** A list that tells its subscribers of each element added, replaced or removed. */
open class ViewableList<T>(private val storage: MutableList<T> = ArrayList()) : IViewableList<T>,
                                                                               AbstractMutableList<T>() {
  private val changes = Signal<IViewableList.Event<T>>()

  override val size: Int get() = storage.size
  override fun get(index: Int): T = storage[index]

  override fun add(index: Int, element: T) {
    storage.add(index, element)
    changes.fire(IViewableList.Event.Add(index, element))
  }

  override fun removeAt(index: Int): T {
    val old = storage.removeAt(index)
    changes.fire(IViewableList.Event.Remove(index, old))
    return old
  }

  override fun set(index: Int, element: T): T {
    val old = storage.set(index, element)
    changes.fire(IViewableList.Event.Update(index, old, element))
    return old
  }

  /** Hands the present elements as additions, then every change. */
  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (lifetime.isNotAlive) return
    changes.advise(lifetime, handler)
    storage.forEachIndexed { i, e -> handler(IViewableList.Event.Add(i, e)) }
  }
}

interface IViewableMap<K : Any, V : Any> : MutableMap<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V>(val key: K) {
    class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key)
    class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key)
    class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key)
  }

  /** Calls [handler] for each entry, now and later, with a lifetime that ends when the entry is removed or replaced. */
  fun view(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, handler: (com.jetbrains.rd.util.lifetime.Lifetime, Pair<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    advise(lifetime) { event ->
      entryLifetimes.remove(event.key)?.terminate()
      val value = when (event) {
        is Event.Add -> event.newValue
        is Event.Update -> event.newValue
        is Event.Remove -> return@advise
      }
      val entryLifetime = lifetime.createNested()
      entryLifetimes[event.key] = entryLifetime
      handler(entryLifetime, event.key to value)
    }
  }

  fun view(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, handler: (com.jetbrains.rd.util.lifetime.Lifetime, K, V) -> Unit) =
    view(lifetime) { entryLifetime, entry: Pair<K, V> -> handler(entryLifetime, entry.first, entry.second) }
}

/** A map that tells its subscribers of each entry added, replaced or removed. */
open class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = LinkedHashMap()) :
  IMutableViewableMap<K, V>, AbstractMutableMap<K, V>() {
  private val changes = Signal<IViewableMap.Event<K, V>>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = object : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
      override val size: Int get() = storage.size
      override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = put(element.key, element.value) == null
      override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        val it = storage.entries.iterator()
        return object : MutableIterator<MutableMap.MutableEntry<K, V>> {
          var last: MutableMap.MutableEntry<K, V>? = null
          override fun hasNext() = it.hasNext()
          override fun next() = it.next().also { last = it }
          override fun remove() {
            val entry = last!!
            it.remove()
            changes.fire(IViewableMap.Event.Remove(entry.key, entry.value))
          }
        }
      }
    }

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    when {
      old == null -> changes.fire(IViewableMap.Event.Add(key, value))
      old != value -> changes.fire(IViewableMap.Event.Update(key, old, value))
    }
    return old
  }

  override fun remove(key: K): V? {
    val old = storage.remove(key) ?: return null
    changes.fire(IViewableMap.Event.Remove(key, old))
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (lifetime.isNotAlive) return
    changes.advise(lifetime, handler)
    storage.forEach { (k, v) -> handler(IViewableMap.Event.Add(k, v)) }
  }
}
