package com.jetbrains.thinclient

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentitiesRequest
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.SshSignRequest
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.diagnostics.ClientCollectZippedLogsWithRemoteAction
import com.jetbrains.thinclient.diagnostics.NetworkLatencyTracker
import com.jetbrains.thinclient.diagnostics.ThinClientNetworkLatency
import com.jetbrains.thinclient.sshAgentProxy.IsolatedSshAgentConnector
import com.jetbrains.thinclient.sshAgentProxy.MsysSshAgentBinariesLocator
import com.jetbrains.thinclient.sshAgentProxy.SshAgentConnectionOverProxy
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
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.DataInput
import java.io.DataOutput
import java.nio.file.Path
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.Duration
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipFile
import kotlin.io.path.createTempDirectory
import kotlin.io.path.readText
import kotlin.io.path.writeText

class ThinClientJobsTest {
  /**
   * In-memory cache. entries() copies the map when called, so later changes don't show in a flow
   * already made.
   */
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
    // SupervisorJob keeps one failing background job from cancelling the rest; finally cancels the
    // scope to stop all of them.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val project = Project("/tmp/tc-cache", "tc-cache")
      val first = LocalRemoteCache(MapCache(), RemoteCache("docs", 1, scope, project), Strings, Strings, scope)
      first.put("a", "1")

      val secondLocal = MapCache<String, String>()
      val second = LocalRemoteCache(secondLocal, RemoteCache("docs", 1, scope, project), Strings, Strings, scope)
      // secondLocal starts empty, so this value has to come from the remote cache.
      assertEquals("1", second.get("a"))
      // the fresh client's local cache is filled from the remote one at start
      withTimeout(5_000) { while (secondLocal.map["a"] == null) delay(10) }
      assertEquals(listOf("a" to "1"), second.entries().toList())

      first.remove("a")
      // A cache built after the removal finds nothing, so the removal reached the remote side.
      assertNull(LocalRemoteCache(MapCache(), RemoteCache("docs", 1, scope, project), Strings, Strings, scope).get("a"))
      // another serialization version starts the remote cache empty
      assertNull(LocalRemoteCache(MapCache(), RemoteCache("docs", 2, scope, project), Strings, Strings, scope).get("a"))
    } finally {
      scope.cancel()
    }
  }

  @Test
  fun `latency reports turn into connected or no-connection states`() {
    // A nested lifetime, so terminating it in finally ends the tracker's work without touching
    // Eternal.
    val lifetime = Lifetime.Eternal.createNested()
    try {
      val tracker = NetworkLatencyTracker(lifetime)
      assertSame(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)
      tracker.reportNetworkLatency(42)
      assertEquals(ThinClientNetworkLatency.Connected(42), tracker.networkLatency.value)
      // A report of -1 means no connection; the same state instance is expected each time.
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
    // The save notice must have queued a request, which gives a non-negative last number.
    assertTrue(afterSave >= 0)
    SaveAndSyncHandler.refreshOpenFiles()
    assertEquals(afterSave + 1, executor.lastQueuedRequest)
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
    // The old value is kept so finally can restore it, or clear the property if there was none.
    val old = System.getProperty("idea.log.path")
    System.setProperty("idea.log.path", logDir.toString())
    try {
      // With true the zip holds just idea.log at its root; with false the call gives null.
      val zip = runBlocking { action.collectLogs(null, true) }!!
      ZipFile(zip).use { assertEquals(listOf("idea.log"), it.entries().toList().map { e -> e.name }) }
      assertNull(runBlocking { action.collectLogs(null, false) })
    } finally {
      if (old == null) System.clearProperty("idea.log.path") else System.setProperty("idea.log.path", old)
    }
  }

  @Test
  fun `the isolated agent lists and signs with the key added to it, refuses a key it lacks and a passphrase it is not given`() {
    val dir = createTempDirectory("tc-ssh")
    // plain and other have no passphrase, locked has one; other is never added to the agent.
    for ((name, passphrase) in listOf("plain" to "", "other" to "", "locked" to "secret")) {
      val keygen = ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", passphrase, "-C", name, "-f", dir.resolve(name).toString())
      // ssh-keygen must be on the PATH; any other exit code fails here.
      assertEquals(0, keygen.start().waitFor())
    }
    // as the registered endpoint makes it
    val connector = IsolatedSshAgentConnector.createConnector(IsolatedSshAgentConnector.createIdeaAskPassSupport()) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
    try {
      val connection = SshAgentConnectionOverProxy(AgentProxy(connector))
      val requester = SshRequesterProcessInfo(1, "/usr/bin/git", null, "git fetch")
      // Cleared first so the agent lists exactly the one key, as single() needs.
      connector.clearKeys()
      connector.addSshKey(dir.resolve("plain").toFile())
      val identity = connection.requestIdentities(SshIdentitiesRequest(requester)).single()
      assertEquals("plain", identity.comment)

      val data = "host session".toByteArray()
      val signature = (connection.sign(SshSignRequest(requester, identity.keyBlob, data)) as SuccessSignRequestResult).signature
      // Reads one SSH wire string: a 4-byte big-endian length, then that many bytes.
      fun ByteBuffer.string() = ByteArray(int).also { get(it) }
      // A key blob is the key type string, then the raw public key; the first is skipped.
      val publicKey = ByteBuffer.wrap(identity.keyBlob).apply { string() }.string()
      val verifier = Signature.getInstance("Ed25519")
      verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(
        X509EncodedKeySpec(byteArrayOf(0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00) + publicKey)))
      verifier.update(data)
      // A signature blob likewise holds the algorithm name, then the raw signature.
      assertTrue(verifier.verify(ByteBuffer.wrap(signature).apply { string() }.string()))

      // Field 1 of a .pub line is the base64 key blob; this key was never added, so signing fails.
      val lacking = Base64.getDecoder().decode(dir.resolve("other.pub").readText().split(" ")[1])
      assertTrue(connection.sign(SshSignRequest(requester, lacking, data)) is FailureSignRequestResult)

      // the approval dialog asks for no passphrase, so ssh-add gets none and ends at once
      assertThrows(IllegalStateException::class.java) {
        // A hang ends as a timeout failure, not an IllegalStateException, so it fails the test
        // instead of passing.
        assertTimeoutPreemptively(Duration.ofSeconds(10)) { connector.addSshKey(dir.resolve("locked").toFile()) }
      }
      // a stopped agent serves no key any more
      connector.stop()
      assertTrue(connection.requestIdentities(SshIdentitiesRequest(requester)).isEmpty())
    } finally {
      // Runs after the stop above when all passes; when an assertion fails earlier, it still stops
      // the agent.
      connector.stop()
    }
  }
}
