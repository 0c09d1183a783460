// Stands in for the IDE host: a coroutine job cancelled when a disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

fun Job.cancelOnDispose(disposable: Disposable) {
  val registration = Disposable { cancel() }
  Disposer.register(disposable, registration)
  invokeOnCompletion { Disposer.dispose(registration) }
}
