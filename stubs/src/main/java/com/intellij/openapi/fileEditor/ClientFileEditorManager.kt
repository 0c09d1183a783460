// Stands in for the IDE host: the file editors of one client; an editor opened for a client carries that client's id.
package com.intellij.openapi.fileEditor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

object ClientFileEditorManager {
  internal val CLIENT_ID = Key.create<ClientId>("CLIENT_ID")

  @JvmStatic
  fun getClientId(editor: FileEditor): ClientId? = editor.getUserData(CLIENT_ID)
}
