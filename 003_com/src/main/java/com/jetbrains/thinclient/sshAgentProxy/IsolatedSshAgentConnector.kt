package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** An ssh-agent of this client's own, holding only the keys added to it, so that a host sees no other key of the user's agent. */
object IsolatedSshAgentConnector {
  /** The environment through which ssh-add asks for a key's passphrase. */
  class AskPassSupport(val environment: Map<String, String>)

  /**
   * The client's own answer to ssh-add's passphrase question: its approval dialog asks for no passphrase, so none is
   * given; ssh-add always asks this askpass program (never the terminal), gets no passphrase and fails at once.
   */
  fun createIdeaAskPassSupport(): AskPassSupport =
    AskPassSupport(mapOf("SSH_ASKPASS_REQUIRE" to "force", "SSH_ASKPASS" to "false"))

  /**
   * Nothing is started until a key or a query first needs the agent.
   */
  fun createConnector(askPass: AskPassSupport, binariesDirectory: () -> File): Isolated = Isolated(askPass, binariesDirectory)

  class Isolated(private val askPass: AskPassSupport, private val binariesDirectory: () -> File) : Connector {
    /**
     * Both fields are changed only under this object's lock, through started() and stop().
     */
    private var socket: Path? = null
    private var agent: Process? = null

    override fun getName(): String = "isolated-ssh-agent"

    /**
     * Always available, because the agent is started on demand.
     */
    override fun isAvailable(): Boolean = true

    @Synchronized
    private fun started(): Path {
      // A dead or never-started agent is replaced. stop() first removes whatever socket is left
      // over.
      if (agent?.isAlive != true) {
        stop()
        // A fresh temporary directory per start keeps the socket of an earlier agent from being
        // reused.
        val path = Files.createTempDirectory("isolated-ssh-agent").resolve("agent.sock")
        socket = path
        // -D keeps ssh-agent in the foreground, so this process is the agent itself. -a sets the
        // socket path.
        agent = ProcessBuilder(binary("ssh-agent"), "-D", "-a", path.toString()).redirectErrorStream(true).start()
        // Waits up to 5 seconds, polling every 20 ms, for the socket to appear. It fails early if
        // the agent exits.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (!Files.exists(path)) {
          check(agent!!.isAlive && System.nanoTime() < deadline) { "ssh-agent did not start" }
          Thread.sleep(20)
        }
      }
      return socket!!
    }

    /** Stops the agent, and with it the keys it holds; a later request starts a new, empty one. */
    @Synchronized
    fun stop() {
      // Waits at most 5 seconds for the process to end.
      agent?.let { it.destroy(); it.waitFor(5, TimeUnit.SECONDS) }
      agent = null
      // Deletes the socket first and then its directory, which must be empty by then.
      socket?.let { Files.deleteIfExists(it); Files.deleteIfExists(it.parent) }
      socket = null
    }

    /**
     * A binary in the given directory, with or without .exe, is preferred. Otherwise the bare name
     * is looked up on PATH.
     */
    private fun binary(name: String): String =
      binariesDirectory().listFiles()?.firstOrNull { it.name == name || it.name == "$name.exe" }?.path ?: name

    /**
     * Goes through query, so it starts an agent if none runs.
     */
    fun clearKeys() {
      AgentProxy(this).removeAllIdentities()
    }

    fun addSshKey(key: File) {
      val builder = ProcessBuilder(binary("ssh-add"), key.path).redirectErrorStream(true)
      builder.environment().putAll(askPass.environment)
      // Points ssh-add at this agent only, overriding any SSH_AUTH_SOCK inherited from the
      // environment.
      builder.environment()["SSH_AUTH_SOCK"] = started().toString()
      val process = builder.start()
      // Closing stdin leaves ssh-add no input to wait on.
      process.outputStream.close()
      // The output is read to the end before waiting, so a full pipe cannot stall ssh-add. The
      // output ends up in the failure message.
      val output = process.inputStream.bufferedReader().readText()
      check(process.waitFor() == 0) { "ssh-add ${key.path} failed: $output" }
    }

    /** Sends the request held in [buffer] to the agent and puts its answer there. */
    override fun query(buffer: Buffer) {
      try {
        // A new connection is opened per request and closed when the block ends.
        SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
          channel.connect(UnixDomainSocketAddress.of(started()))
          channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
          val header = ByteBuffer.allocate(4)
          readFully(channel, header)
          // The answer starts with a 4-byte big-endian length, which ByteBuffer reads by default.
          // For example, bytes 00 00 00 05 give 5.
          val length = header.flip().int
          // The buffer grows only for a longer answer. The 4-byte length is not copied into it.
          if (buffer.buffer.size < length) buffer.buffer = ByteArray(length)
          readFully(channel, ByteBuffer.wrap(buffer.buffer, 0, length))
          // Rewound so the caller reads the answer from the start.
          buffer.rewind()
        }
      }
      catch (e: Exception) {
        // Every failure reaches callers as AgentProxyException, the type Connector.query declares.
        throw AgentProxyException(e.toString())
      }
    }

    private fun readFully(channel: SocketChannel, target: ByteBuffer) {
      while (target.hasRemaining()) {
        // read returns -1 at end of stream, and stopping there keeps the loop from spinning.
        if (channel.read(target) < 0) throw AgentProxyException("the agent closed the connection")
      }
    }
  }
}
