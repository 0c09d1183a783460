// Stands in for the IDE host: an rd protocol, the connection a client's models are bound to.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T
}
