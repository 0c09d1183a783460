/*
 * Bridges the host's SSH agent requests to the local machine for one client session. When a
 * session starts, handlers for identity listing and signing are registered on the session's
 * protocol model. Each request first goes through a gate that checks the forwarding setting,
 * reuses parameters stored for the session when they are still valid, or else asks the user in a
 * modal dialog. The chosen parameters then select either the local agent reached through the IDE's
 * proxy connector or an isolated connector holding one key file. The forwarding flag is pushed to
 * the host at start and again on every settings change.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.impl.ConnectionManager
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

/**
 * Acts as a session listener with no per-request state; the coroutine scope is used only to
 * construct the authorization dialog.
 */
internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Built on first access, which comes from a SpecifiedKey connection or from the
   * session-termination stop call; the msys agent directory is passed as a lambda rather than a
   * computed value.
   */
  private val isolatedAgentConnector by lazy {
    val ideaAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(ideaAskPassSupport) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * Asks the SSH service's factory for a proxy connector pair. When one exists, its first element
   * is wrapped as the connection and its second is only traced. When none exists, a debug line and
   * an information notification are emitted and null is returned, which callers turn into an empty
   * or failed reply.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // The Long is truncated to Int, and every decodeString call in this method passes it; changing
    // it changes which table slot each call reads.
    val seed = 24760303436407L.toInt()
    val ideAgentProxyConnector = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    return if (ideAgentProxyConnector != null) {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-182973720 + -(-12785).toChar().code, 182973720 + (-19033).toChar().code, seed) + ideAgentProxyConnector.second)
      SshAgentConnectionOverProxy(AgentProxy(ideAgentProxyConnector.first))
    }
    else {
      logger.takeIf { it.isDebugEnabled }?.debug(decodeString(-182973720 + -(-12786).toChar().code, -182973720 + -(-27402).toChar().code, seed))
      notify(PlatformFrontendSplitBundle.message(decodeString(-182973720 + -(-12787).toChar().code, 182973720 + (-13117).toChar().code, seed)), NotificationType.INFORMATION)
      null
    }
  }

  /**
   * Runs once per client app session, and everything it sets up is bound to that session's
   * lifetime. Handlers are registered before the flag is published, so the host cannot send a
   * request before a handler exists.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val uniqueId = this::class.java.name
    // The handlers run on this background scheduler rather than the UI thread. Because of that,
    // the dialog's invokeAndWait blocks this thread until the user answers, without deadlocking.
    val scheduler = lifetime.createBackgroundScheduler(uniqueId)
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel
    initCallbacks(sshAgentProxyModel, scheduler)
    // the isolated agent serves this session: it stops, with the keys it holds, when the session ends
    lifetime.onTermination { isolatedAgentConnector.stop() }

    val forwardingSettings = SshAgentForwardingSettings.getInstance()
    // Needed because the listener below only fires on later changes; without it the host would
    // keep the model's default until the first toggle.
    sshAgentProxyModel.enabled.set(forwardingSettings.forwardingEnabled)

    // subscribe to settings change
    val messageBus = application.messageBus
    // The nested disposable disconnects the subscription when the session ends, so later settings
    // changes never write to a dead model.
    val connection = messageBus.connect(lifetime.createNestedDisposable())
    connection.subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
      override fun onChanged() {
        val enabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
        // update to the host
        sshAgentProxyModel.enabled.set(enabled)
      }
    })
  }

  // for specific SSH proxy call apis the provider can return either:
  //  - SshAgentConnection instance - then process getIdentity or sign request by the conditions
  //  - null if forwarding is not supported or SSH Agent is not available on the local machine running the host.
  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, scheduler: IScheduler) {
    // Every outcome is reported to the host as a successful task. When no connection is available
    // or the user cancels, the reply is an empty identity list; when the agent call throws, the
    // user gets a warning, the error is logged and the reply is also empty.
    sshAgentProxyModel.requestIdentities.set(null, scheduler) { lifetime, req ->
      val seed = 108825123771526L.toInt()
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-757584600 - 756, 757584600 - 14895, seed))
      // Used only as the prefix of the debug message logged when the user cancels the dialog.
      val operationComment = decodeString(-757584600 - 753, 757584600 + 6364, seed)
      val connection =
        configureConnectionWithUserNotification(operationComment, req.requesterProcess)
        ?: return@set RdTask.fromResult(emptyList())

      try {
        RdTask.fromResult(connection.requestIdentities(req))
      }
      catch (e: Throwable) {
        // Fallback text for exceptions that carry no message, so the notification always has an
        // argument.
        val errorMessage = e.message ?: decodeString(-757584600 - 749, -757584600 - 2996, seed)
        notify(PlatformFrontendSplitBundle.message(decodeString(-757584600 - 754, -757584600 - -9063, seed), errorMessage), NotificationType.WARNING)
        logger.warn(decodeString(-757584600 - 799, 757584600 - 17880, seed), e)
        RdTask.fromResult(emptyList())
      }
    }
    // Mirrors the identities handler. Declining, cancelling or a thrown agent error all yield a
    // FailureSignRequestResult instead of a failed task.
    sshAgentProxyModel.signRequest.set(null, scheduler) { lifetime, arg ->
      val seed = 133433682094753L.toInt()
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(1933151430 - (-1895).toChar().code, -1933151430 - -(-18670).toChar().code, seed) + arg)
      val operationComment = decodeString(1933151430 - (-1892).toChar().code, 1933020360 + (-5).toChar().code, seed)
      val connection =
        configureConnectionWithUserNotification(operationComment, arg.requesterProcess)
        ?: return@set RdTask.fromResult(FailureSignRequestResult())

      // Only the agent calls are inside the try; exceptions raised by the gate above are not
      // caught here.
      try {
        val signRequestResult = connection.sign(arg)
        logger.takeIf { it.isTraceEnabled }?.trace(decodeString(1933151430 - (-1893).toChar().code, -1933151430 - -(-25668).toChar().code, seed))
        RdTask.fromResult(signRequestResult)
      }
      catch (e: Throwable) {
        val errorMessage = e.message ?: decodeString(1933151430 - (-1878).toChar().code, 1933151430 - (-4749).toChar().code, seed)
        notify(PlatformFrontendSplitBundle.message(decodeString(1933151430 - (-1890).toChar().code, -1933151430 - -(-1407).toChar().code, seed), errorMessage), NotificationType.WARNING)
        logger.warn(decodeString(1933151430 - (-1891).toChar().code, -1933151430 - -(-11004).toChar().code, seed), e)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Decides, in order: a disabled setting returns null without asking; stored session parameters
   * that still validate are reused silently; otherwise a modal dialog asks. Cancel returns null.
   * OK saves the dialog state, and AllowForSession also stores the parameters for reuse.
   * AllowForThisRequest stores nothing, so the next request asks again. For example, choosing
   * AllowForSession with a key file skips the dialog on the second request, unless that file has
   * since been deleted.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val seed = 82347014464759L.toInt()
    val forwardingSettings = SshAgentForwardingSettings.getInstance()
    if (!forwardingSettings.forwardingEnabled) {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-393472140 - 15637, -393472140 + -(-29429).toChar().code, seed))
      return null
    }

    // Is the user connected to the host?
    val splitConnectionService = ConnectionManager.getInstance()
    // A missing host connection is only traced; the request still proceeds.
    if (splitConnectionService.getCurrentConnection() == null) {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-393472140 - 15652, 393472140 + 10798, seed))
    }

    // When a last state exists, this is the same object the settings hold, and the dialog edits it
    // in place through applyChangesToState.
    val authSettingsState = forwardingSettings.lastDialogAuthState ?: AuthDialogState()
    val currentSessionParams = forwardingSettings.currentSessionParams
    if (currentSessionParams != null && isConnectionParametersValid(currentSessionParams)) {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-393472140 - 15651, -393472140 - 18919, seed) +
                                                 currentSessionParams)
      return createConnectionFromParams(currentSessionParams)
    }

    logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-393472140 - 15650, 393472140 + 25782, seed))

    // Written inside the lambda and read after it; invokeAndWait returns only after the lambda has
    // finished on the UI thread.
    var statusOk = false
    // Request user acknowledgement with the requester application information
    application.invokeAndWait {
      val dlg = SshAuthRequestDialog(coroutineScope, authSettingsState, requesterProcess)
      statusOk = dlg.show() == DialogWrapper.OK_EXIT_CODE
      if (statusOk) {
        // Applied only on OK, so a cancelled dialog leaves the remembered state untouched.
        dlg.applyChangesToState()
      }
    }

    if (!statusOk) {
      // user cancels can be silently ignored
      logger.takeIf { it.isDebugEnabled }?.debug(operationComment + decodeString(-393472140 - 15649, -393472140 - 31664, seed))
      return null
    }

    // Stores a fresh default state on first use, or writes the same edited object back.
    forwardingSettings.lastDialogAuthState = authSettingsState // remember last used settings

    // Covers both ProvideAccessType values; only AllowForSession persists parameters, into
    // currentSessionParams.
    when (authSettingsState.provideAccessType) {
      ProvideAccessType.AllowForSession -> forwardingSettings.currentSessionParams = authSettingsState.connectionParams
      ProvideAccessType.AllowForThisRequest -> logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-393472140 - 15648, 393472140 + 9936, seed))
    }

    // create connection based on settings
    return createConnectionFromParams(authSettingsState.connectionParams)
  }

  /**
   * Maps the forwarding type to a connection, and returns null on any failure after a warning log
   * and an information notification. A LocalAgent result may also be null with no exception, when
   * getSshAgentConnection found no connector.
   */
  private fun createConnectionFromParams(params: ConnectionParams): SshAgentConnection? {
    val seed = 124204759639137L.toInt()
    return when (params.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection() ?: return null
        }
        catch (e: Throwable) {
          logger.warn(decodeString(-1399565460 + -(-18263).toChar().code, 1399565460 + (-24871).toChar().code, seed), e)
          val errorMessage = e.message ?: decodeString(-1399565460 + -(-18261).toChar().code, 1399565460 + (-23850).toChar().code, seed)
          notify(PlatformFrontendSplitBundle.message(decodeString(-1399565460 + -(-18260).toChar().code, -1399565460 + -(-27743).toChar().code, seed), errorMessage), NotificationType.INFORMATION)
          null
        }
      }
      ForwardingType.SpecifiedKey -> {
        try {
          // an isolated connector holding only the specified key instead of proxying to the agent
          val connector = isolatedAgentConnector
          // The connector is shared across requests in the session, so it is cleared before adding
          // the key. This way only the current key is offered. If addSshKey throws after the
          // clear, the connector is left empty and null is returned.
          connector.clearKeys()
          connector.addSshKey(File(params.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(connector))
        }
        catch (e: Throwable) {
          logger.warn(decodeString(-1399565460 + -(-18290).toChar().code, -1399565460 - 23048, seed), e)
          val errorMessage = e.message ?: decodeString(-1399565460 + -(-18288).toChar().code, -1399565460 + -(-15911).toChar().code, seed)
          notify(PlatformFrontendSplitBundle.message(decodeString(-1399565460 + -(-18291).toChar().code, 1399565460 + (-24116).toChar().code, seed), errorMessage), NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * Builds a notification whose group id and title come from the string table and whose body is
   * the given message; it is posted with no project.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val seed = 12875823823836L.toInt()
    val notification = Notification(decodeString(-488104680 - 22456, 488104680 + 20670, seed),
                                    PlatformFrontendSplitBundle.message(decodeString(-488104680 - 22449, 488104680 + 22107, seed)),
                                    message, notificationType)
    notification.notify(null)
  }

  /**
   * LocalAgent always passes. SpecifiedKey needs a non-blank path that exists on disk.
   * nullize(true) treats a whitespace-only specifiedKeyPath as absent. For example, "   " falls
   * back to autodetectedKeyPath, and if that is null or blank too the result is false. Path.of is
   * not guarded here, so an unparsable path string throws to the caller.
   */
  private fun isConnectionParametersValid(params: ConnectionParams): Boolean {
    val seed = 112920697770364L.toInt()
    logger.takeIf { it.isTraceEnabled }?.trace(decodeString(1712560620 + (-10790).toChar().code, 1712560620 + (-20598).toChar().code, seed) + params)
    when (params.forwardingType) {
      ForwardingType.LocalAgent -> {
        // nothing to check
      }

      ForwardingType.SpecifiedKey -> {
        val path = params.specifiedKeyPath.nullize(true) ?: params.autodetectedKeyPath
        if (path.isNullOrBlank()) {
          logger.takeIf { it.isTraceEnabled }?.trace(decodeString(1712560620 + (-10791).toChar().code, 1712560620 + 27713, seed) + params)
          return false
        }
        val keyFilePath = Path.of(path)
        if (keyFilePath.notExists()) {
          logger.takeIf { it.isTraceEnabled }?.trace(decodeString(1712560620 + (-10785).toChar().code, -1712560620 + -(-17022).toChar().code, seed) + path)
          return false
        }
      }
    }
    logger.takeIf { it.isTraceEnabled }?.trace(decodeString(1712560620 + (-10786).toChar().code, -1712560620 + -(-9190).toChar().code, seed))
    return true
  }

  /**
   * Holds the string table, its cache and the logger, all shared by every instance.
   */
  companion object {
    // encoded string table and the cache of already decoded entries
    private val encodedStrings: Array<String?>
    /**
     * One cache slot per table entry, filled the first time decodeString reads that slot.
     */
    private val decodedStrings: Array<String?>

    /**
     * Each segment's characters are xored with the block key combined with a mask that cycles
     * every seven positions. After each segment, the next character gives the following segment's
     * length. When a block runs out, the loop switches once to the second block and its key, then
     * stops.
     */
    init {
      // the table is packed into two blocks of length-prefixed segments, each block xor-ed with its own key
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      // Only the first segment has a fixed length. position starts at -1 so the pre-increment
      // lands on 0. That segment covers 0..13, position becomes 14, the character at 14 is read as
      // the next length, and the next segment starts at 15.
      var segmentLength = 14
      var position = -1
      var blockKey = 38
      var lastBlock = false
      while (true) {
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 15
            1 -> 6
            2 -> 59
            3 -> 105
            4 -> 39
            5 -> 18
            else -> 63
          }
          chars[index] = (chars[index].code xor (blockKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < packedLength) {
          segmentLength = packed[position].code
          continue
        }
        if (lastBlock) break
        packed = ""
        packedLength = packed.length
        segmentLength = 14
        position = -1
        blockKey = 40
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(43)
    }

    /**
     * Companion initializers run in source order, so these two properties must stay below the init
     * block; otherwise decodeString would read an uninitialized table.
     */
    private val notificationGroupId = decodeString(1578721815, -1578719245, 65134757747857L.toInt())

    private val unknownError = decodeString(1578721812, 1578699874, 65134757747857L.toInt())

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // decodes the table entry selected by id and seed, caching the result
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept. For example, 0x10005 becomes slot 5. The result must fall
      // within the 43 table entries, so id and seed are always changed as a pair.
      val slot = (id xor seed xor 0x7eaf) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first character's raw low byte picks one offset from the fixed table, and that
        // offset is subtracted from both starting keys.
        val offset = when (chars[0].code and 0xff) {
          0 -> 66; 1 -> 54; 2 -> 44; 3 -> 224; 4 -> 204; 5 -> 28; 6 -> 200; 7 -> 214
          8 -> 49; 9 -> 12; 10 -> 91; 11 -> 190; 12 -> 23; 13 -> 11; 14 -> 160; 15 -> 83
          16 -> 45; 17 -> 234; 18 -> 220; 19 -> 253; 20 -> 194; 21 -> 95; 22 -> 80; 23 -> 153
          24 -> 111; 25 -> 5; 26 -> 177; 27 -> 30; 28 -> 57; 29 -> 68; 30 -> 168; 31 -> 3
          32 -> 232; 33 -> 27; 34 -> 87; 35 -> 164; 36 -> 56; 37 -> 221; 38 -> 226; 39 -> 248
          40 -> 147; 41 -> 178; 42 -> 250; 43 -> 213; 44 -> 73; 45 -> 114; 46 -> 228; 47 -> 15
          48 -> 149; 49 -> 51; 50 -> 84; 51 -> 230; 52 -> 43; 53 -> 52; 54 -> 134; 55 -> 203
          56 -> 188; 57 -> 36; 58 -> 17; 59 -> 158; 60 -> 53; 61 -> 183; 62 -> 94; 63 -> 171
          64 -> 156; 65 -> 229; 66 -> 97; 67 -> 71; 68 -> 231; 69 -> 197; 70 -> 75; 71 -> 142
          72 -> 101; 73 -> 59; 74 -> 135; 75 -> 215; 76 -> 246; 77 -> 47; 78 -> 227; 79 -> 115
          80 -> 222; 81 -> 255; 82 -> 242; 83 -> 29; 84 -> 254; 85 -> 105; 86 -> 129; 87 -> 26
          88 -> 4; 89 -> 141; 90 -> 90; 91 -> 202; 92 -> 205; 93 -> 122; 94 -> 37; 95 -> 201
          96 -> 180; 97 -> 108; 98 -> 39; 99 -> 148; 100 -> 106; 101 -> 1; 102 -> 64; 103 -> 191
          104 -> 208; 105 -> 77; 106 -> 120; 107 -> 107; 108 -> 21; 109 -> 46; 110 -> 70; 111 -> 104
          112 -> 193; 113 -> 235; 114 -> 35; 115 -> 172; 116 -> 186; 117 -> 0; 118 -> 93; 119 -> 55
          120 -> 150; 121 -> 210; 122 -> 173; 123 -> 247; 124 -> 252; 125 -> 117; 126 -> 22; 127 -> 61
          128 -> 19; 129 -> 181; 130 -> 175; 131 -> 192; 132 -> 33; 133 -> 219; 134 -> 38; 135 -> 184
          136 -> 96; 137 -> 34; 138 -> 65; 139 -> 16; 140 -> 137; 141 -> 206; 142 -> 119; 143 -> 133
          144 -> 199; 145 -> 154; 146 -> 85; 147 -> 132; 148 -> 155; 149 -> 223; 150 -> 62; 151 -> 7
          152 -> 163; 153 -> 169; 154 -> 198; 155 -> 176; 156 -> 251; 157 -> 76; 158 -> 138; 159 -> 58
          160 -> 40; 161 -> 185; 162 -> 225; 163 -> 207; 164 -> 243; 165 -> 81; 166 -> 128; 167 -> 196
          168 -> 79; 169 -> 124; 170 -> 233; 171 -> 67; 172 -> 182; 173 -> 74; 174 -> 72; 175 -> 18
          176 -> 127; 177 -> 157; 178 -> 116; 179 -> 125; 180 -> 241; 181 -> 136; 182 -> 63; 183 -> 159
          184 -> 88; 185 -> 10; 186 -> 92; 187 -> 216; 188 -> 130; 189 -> 126; 190 -> 14; 191 -> 25
          192 -> 82; 193 -> 121; 194 -> 50; 195 -> 110; 196 -> 144; 197 -> 6; 198 -> 170; 199 -> 174
          200 -> 78; 201 -> 9; 202 -> 167; 203 -> 102; 204 -> 31; 205 -> 195; 206 -> 189; 207 -> 139
          208 -> 209; 209 -> 152; 210 -> 239; 211 -> 238; 212 -> 244; 213 -> 112; 214 -> 113; 215 -> 240
          216 -> 20; 217 -> 8; 218 -> 32; 219 -> 140; 220 -> 13; 221 -> 187; 222 -> 123; 223 -> 245
          224 -> 162; 225 -> 2; 226 -> 217; 227 -> 103; 228 -> 151; 229 -> 212; 230 -> 145; 231 -> 60
          232 -> 24; 233 -> 86; 234 -> 109; 235 -> 161; 236 -> 100; 237 -> 143; 238 -> 42; 239 -> 236
          240 -> 41; 241 -> 165; 242 -> 211; 243 -> 237; 244 -> 166; 245 -> 98; 246 -> 249; 247 -> 218
          248 -> 89; 249 -> 69; 250 -> 99; 251 -> 118; 252 -> 131; 253 -> 179; 254 -> 48; else -> 146
        }
        // The low byte of key xor seed starts the even-position key, and the next byte starts the
        // odd-position key. Each is reduced by the offset and wrapped into 0..255. For example, a
        // low byte of 16 with offset 20 gives -4, which wraps to 252.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by three within eight bits and mixed with the decoded character. For
        // example, key 1 rotates to 32. Since each key depends on earlier output, an entry can
        // only be decoded from its start, in order.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The cache is indexed by slot alone, so a later call reaching the same slot returns this
        // text whatever key it passes.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
