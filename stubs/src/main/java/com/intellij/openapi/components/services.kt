// Stands in for the IDE host: Kotlin shortcuts to a container's services; a service nothing registers is an error.
package com.intellij.openapi.components

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().service(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = service(T::class.java)

fun <T : Any> ComponentManager.service(serviceClass: Class<T>): T = (getService(serviceClass) as T?)
  ?: throw RuntimeException("Cannot find service ${serviceClass.name} (classloader=${serviceClass.classLoader}, client=${ClientId.currentOrNull})")
