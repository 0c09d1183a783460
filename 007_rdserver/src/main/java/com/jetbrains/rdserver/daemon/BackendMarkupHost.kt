package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** Per client session: what sends the markup of each document and editor to the client. */
class BackendMarkupHost(private val session: ClientAppSession) {
  /** Sends a document's or an editor's markup to the client. */
  fun interface MarkupContributor {
    /** Sends the whole markup again, after the client's copy was reset. */
    fun recoverMarkupState()
  }

  /**
   * Keyed by document and project together, so one document has a separate contributor in each
   * project.
   */
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, MarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, MarkupContributor>()

  /**
   * Null when no contributor is registered for this document in this project.
   */
  fun getContributor(document: Document, project: Project): MarkupContributor? = documentContributors[document to project]

  /**
   * Null when no contributor is registered for this editor.
   */
  fun getContributor(editor: Editor): MarkupContributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service<BackendMarkupHost>()
  }
}
