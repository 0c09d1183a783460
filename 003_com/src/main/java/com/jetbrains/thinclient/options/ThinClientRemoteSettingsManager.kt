package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** Owns the remote settings pages of a client session: their lifetimes end when it is disposed. */
class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  /**
   * Entries are keyed by project, or by NO_PROJECT when there is none, because ConcurrentHashMap
   * rejects a null key.
   */
  private val caches = ConcurrentHashMap<Any, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    caches.computeIfAbsent(project ?: NO_PROJECT) { DirectTransferComponentsCache(CACHE_SIZE) }

  override fun dispose() {
    // Clearing drops the caches without running the removal actions of the entries still held.
    caches.clear()
  }

  /**
   * The components sent from the backend that are kept alive, the most recently shown first.
   * Beyond [capacity] the oldest is dropped and its removal action runs.
   */
  class DirectTransferComponentsCache(private val capacity: Int) {
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    @Synchronized
    fun putAsFirst(component: JComponent, onRemoved: () -> Unit) {
      // Putting a component that is already held moves it to the front. Its earlier removal action
      // is dropped without running.
      entries.removeAll { it.first === component }
      entries.addFirst(component to onRemoved)
      // Evicts from the back, the least recently put. With capacity 10, putting an eleventh
      // component runs the oldest one's action. The action runs while the lock is held.
      while (entries.size > capacity) {
        entries.removeLast().second()
      }
    }

    @Synchronized
    fun remove(component: JComponent) {
      // This drops the entry without running its removal action.
      entries.removeAll { it.first === component }
    }

    @Synchronized
    fun contains(component: JComponent): Boolean = entries.any { it.first === component }
  }

  companion object {
    private const val CACHE_SIZE = 10
    private val NO_PROJECT = Any()

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}
