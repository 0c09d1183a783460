package com.jetbrains.thinclient

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.split.connection.client.manager.ConnectionManager
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.copyPaste.RemoteFileLoaderState
import com.jetbrains.thinclient.diagnostics.ClientCollectZippedLogsWithRemoteAction
import com.jetbrains.thinclient.diagnostics.NetworkLatencyTracker
import com.jetbrains.thinclient.diagnostics.ThinClientNetworkLatency
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import com.jetbrains.thinclient.util.LocalRemoteCache
import com.jetbrains.thinclient.util.RemoteCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.DataInput
import java.io.DataOutput
import java.net.URI
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipFile
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText

class ThinClientJobsTest {
  private class MapCache<K, V> : ManagedCache<K, V> {
    val map = ConcurrentHashMap<K, V>()
    override suspend fun put(key: K, value: V) { map[key] = value }
    override suspend fun get(key: K): V? = map[key]
    override suspend fun remove(key: K) { map.remove(key) }
    override suspend fun entries(): Flow<Pair<K, V>> = map.entries.map { it.key to it.value }.asFlow()
  }

  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(`in`: DataInput): String = `in`.readUTF()
  }

  @Test
  fun `a value put through one local-remote cache reaches a fresh client through the remote cache, and removal reaches both`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val project = Project("/tmp/tc-cache", "tc-cache")
      val first = LocalRemoteCache(MapCache(), RemoteCache("docs", 1, scope, project), Strings, Strings, scope)
      first.put("a", "1")

      val secondLocal = MapCache<String, String>()
      val second = LocalRemoteCache(secondLocal, RemoteCache("docs", 1, scope, project), Strings, Strings, scope)
      assertEquals("1", second.get("a"))
      // the fresh client's local cache is filled from the remote one at start
      withTimeout(5_000) { while (secondLocal.map["a"] == null) delay(10) }
      assertEquals(listOf("a" to "1"), second.entries().toList())

      first.remove("a")
      assertNull(LocalRemoteCache(MapCache(), RemoteCache("docs", 1, scope, project), Strings, Strings, scope).get("a"))
      // another serialization version starts the remote cache empty
      assertNull(LocalRemoteCache(MapCache(), RemoteCache("docs", 2, scope, project), Strings, Strings, scope).get("a"))
    } finally {
      scope.cancel()
    }
  }

  @Test
  fun `latency reports turn into connected or no-connection states`() {
    val lifetime = Lifetime.Eternal.createNested()
    try {
      val tracker = NetworkLatencyTracker(lifetime)
      assertSame(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)
      tracker.reportNetworkLatency(42)
      assertEquals(ThinClientNetworkLatency.Connected(42), tracker.networkLatency.value)
      tracker.reportNetworkLatency(-1)
      assertSame(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
    } finally {
      lifetime.terminate()
    }
  }

  @Test
  fun `save and refresh notices after a project opens become backend requests of the frontend session`(@TempDir folder: Path) {
    runBlocking { ProjectManager.getInstance().openProject(folder) }
    // the descriptor registers FrontendSaveAndSyncHandlerListener on SaveAndSyncHandlerListener.TOPIC
    SaveAndSyncHandler.scheduleSave(SaveAndSyncHandler.SaveTask(forceSavingAllSettings = true), forceExecuteImmediately = false)
    val executor = FrontendAsyncRequestExecutor.getInstance(getFrontendAppSessionOrNull()!!)
    val afterSave = executor.lastQueuedRequest
    assertTrue(afterSave >= 0)
    SaveAndSyncHandler.refreshOpenFiles()
    assertEquals(afterSave + 1, executor.lastQueuedRequest)
  }

  @Test
  fun `the remote file loader remembers the last target directory`() {
    val state = RemoteFileLoaderState()
    state.lastSelectedTargetDirectory = "/work/target"
    assertEquals("/work/target", state.lastSelectedTargetDirectory)
  }

  @Test
  fun `collect-logs shows its icon only in the unattended host menu and zips the client logs`() {
    val action = ClientCollectZippedLogsWithRemoteAction()
    val elsewhere = Presentation("collect")
    action.update(AnActionEvent(elsewhere, place = "MainMenu"))
    assertNull(elsewhere.icon)
    val inMenu = Presentation("collect")
    action.update(AnActionEvent(inMenu, place = UnattendedHostMenuLabelAction.ACTION_PLACE))
    assertSame(com.intellij.icons.AllIcons.Actions.Preview, inMenu.icon)

    val logDir = createTempDirectory("tc-logs")
    logDir.resolve("idea.log").writeText("started")
    val old = System.getProperty("idea.log.path")
    System.setProperty("idea.log.path", logDir.toString())
    try {
      val zip = runBlocking { action.collectLogs(null, true) }!!
      ZipFile(zip).use { assertEquals(listOf("idea.log"), it.entries().toList().map { e -> e.name }) }
      assertNull(runBlocking { action.collectLogs(null, false) })
    } finally {
      if (old == null) System.clearProperty("idea.log.path") else System.setProperty("idea.log.path", old)
    }
  }

  @Test
  fun `the connection manager reports a connection only while it is active, for the server last remembered`() {
    val manager = ConnectionManager(CoroutineScope(SupervisorJob()))
    manager.rememberServerUri(URI("tcp://localhost:5990"))
    assertNull(manager.getCurrentConnection())
    manager.setConnectionActive(true)
    manager.rememberServerUri(URI("tcp://localhost:5991"))
    assertEquals(URI("tcp://localhost:5991"), manager.getCurrentConnection()!!.uri)
    assertEquals(URI("tcp://localhost:5991"), manager.connectionInfoFlow.value.uri)
  }
}
