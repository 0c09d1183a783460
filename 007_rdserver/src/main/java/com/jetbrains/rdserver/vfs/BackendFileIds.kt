package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Per client session: the ids the client knows backend files by, given on first use. */
class BackendFileIds(private val session: ClientAppSession) {
  /**
   * One id per file for this session; another session numbers files on its own.
   */
  private val ids = ConcurrentHashMap<VirtualFile, Int>()
  private val next = AtomicInteger()

  /**
   * Atomic per file, so concurrent first requests agree on one id; ids start at 1, then 2, 3, and
   * so on.
   */
  fun idOf(file: VirtualFile): Int = ids.computeIfAbsent(file) { next.incrementAndGet() }

  companion object {
    /**
     * One instance per client session.
     */
    fun getInstance(session: ClientAppSession): BackendFileIds = session.service<BackendFileIds>()
  }
}

/** The id of [file]'s document for the client of [session]. */
fun bind(file: VirtualFile, session: ClientAppSession): RdDocumentId? = RdDocumentId(BackendFileIds.getInstance(session).idOf(file))
