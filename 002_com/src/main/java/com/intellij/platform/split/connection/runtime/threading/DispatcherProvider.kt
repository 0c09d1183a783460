package com.intellij.platform.split.connection.runtime.threading

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that connection work runs on. */
object DispatcherProvider {
  fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
