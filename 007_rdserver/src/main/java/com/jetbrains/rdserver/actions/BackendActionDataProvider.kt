package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.extensions.ExtensionPointName

/** Adds backend data to the context of an action a client performs. */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)

  companion object {
    // Implementations register under this extension point name in their plugin descriptor.
    val EP_NAME: ExtensionPointName<BackendActionDataProvider> = ExtensionPointName.create("com.jetbrains.rdserver.backendActionDataProvider")
  }
}
