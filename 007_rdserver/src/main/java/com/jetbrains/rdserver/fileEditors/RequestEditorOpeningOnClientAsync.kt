/*
 * When invoked, asks the client to open and focus an editor by writing the request into the
 * composite model's openWithFocus property.
 */
package com.jetbrains.rdserver.fileEditors

import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest

internal class RequestEditorOpeningOnClientAsync(
  private val model: FileEditorCompositeModel,
  private val openRequest: OpenWithFocusRequest,
) {
  suspend operator fun invoke() {
    model.openWithFocus.set(openRequest)
  }
}
