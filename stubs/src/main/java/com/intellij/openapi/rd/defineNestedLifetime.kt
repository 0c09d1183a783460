// Stands in for the IDE host: a lifetime that ends when a disposable is disposed.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.defineNestedLifetime(): LifetimeDefinition {
  val definition = LifetimeDefinition()
  Disposer.register(this, Disposable { definition.terminate() })
  return definition
}

fun com.jetbrains.rd.util.lifetime.Lifetime.createNestedDisposable(): Disposable {
  val disposable = Disposer.newDisposable()
  onTermination { Disposer.dispose(disposable) }
  return disposable
}
