/*
 * Persistent settings state that remembers the last selected target directory as a nullable
 * string.
 */
package com.jetbrains.thinclient.copyPaste

import com.intellij.openapi.components.BaseState

class RemoteFileLoaderState : BaseState() {
  var lastSelectedTargetDirectory by string()
}
