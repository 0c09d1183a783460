// Stands in for the IDE host: starts a coroutine on a background dispatcher, cancelled when the lifetime terminates.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, action)
