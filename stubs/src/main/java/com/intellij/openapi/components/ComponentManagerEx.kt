// Stands in for the IDE host: a container whose services can be requested without blocking.
package com.intellij.openapi.components

interface ComponentManagerEx {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T =
    (this as ComponentManager).service(serviceClass)
}
