// Stands in for the IDE host: runs code under the write-intent lock; this stand-in has no model lock to take.
package com.intellij.openapi.application

fun <T> writeIntentReadAction(action: () -> T): T = action()
