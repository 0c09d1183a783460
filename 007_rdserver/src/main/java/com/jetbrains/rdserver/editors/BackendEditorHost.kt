package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** Per client session: the backend editors shown on the client, by their text control ids. */
class BackendEditorHost(private val session: ClientAppSession) {
  /** Keeps a backend editor and its client copy in step. */
  interface EditorSynchronizer {
    /**
     * findId matches this editor by identity.
     */
    val editor: Editor

    /** Sends the caret and selection to the client as the editor's first state. */
    fun sendInitialCaretState()
  }

  private val synchronizers = ConcurrentHashMap<TextControlId, EditorSynchronizer>()

  /**
   * Null when no synchronizer is registered under id.
   */
  fun tryGetSynchronizer(id: TextControlId): EditorSynchronizer? = synchronizers[id]

  /** The backend editor this session shows under [id]. */
  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = synchronizers[id]?.editor

  /**
   * Linear scan that compares editors by identity, not equality; if one editor sits under several
   * ids, the first entry found wins.
   */
  internal fun findId(editor: Editor): TextControlId? = synchronizers.entries.firstOrNull { it.value.editor === editor }?.key

  companion object {
    /**
     * Each client session has its own host, so an id resolves only within the session that
     * registered it.
     */
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service<BackendEditorHost>()

    /** The text control id under which [session] shows [editor], if it does. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? = getInstance(session).findId(editor)
  }
}

/** The text control id under which a remote client shows this editor. */
fun Editor.getTextControlId(): TextControlId? =
  ClientSessionsUtil.sessions(application, ClientKind.REMOTE).firstNotNullOfOrNull { BackendEditorHost.getInstance(it).findId(this) }
