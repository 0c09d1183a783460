package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.delay
import java.nio.file.Files
import java.nio.file.Path

/** While the dialog shows, keeps the key field's tooltip on the key file that will be used (the typed one, else the auto-detected one). */
internal suspend fun watchKeyPath(authDialogState: AuthDialogState, keyTextField: Cell<TextFieldWithBrowseButton>) {
  val field = keyTextField.component
  var shown = false
  // Loops until the field has been shown and then hidden again. A field that is never shown keeps
  // it looping until the coroutine is cancelled.
  while (!shown || field.isShowing) {
    shown = shown || field.isShowing
    val path = field.text.ifBlank { authDialogState.connectionParams.autodetectedKeyPath.orEmpty() }
    field.toolTipText = if (path.isNotEmpty() && Files.exists(Path.of(path))) path else null
    delay(500)
  }
}
