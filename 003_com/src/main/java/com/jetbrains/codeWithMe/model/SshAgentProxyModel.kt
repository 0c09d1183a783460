package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** SSH-agent forwarding between a host and this client: the host asks for identities and signatures; [enabled] says whether the client serves them. */
class SshAgentProxyModel {
  val requestIdentities = RdCall<SshIdentitiesRequest, List<SshIdentity>>()
  val signRequest = RdCall<SshSignRequest, SignRequestResult>()
  val enabled = Property(false)
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }

/** The process on the host that asked the agent: its pid, executable, process tree and command line. */
class SshRequesterProcessInfo(val pid: Long, val executable: String?, val processTree: String?, val fullCommandLine: String)

class SshIdentitiesRequest(val requesterProcess: SshRequesterProcessInfo)

/** A public key the agent holds, in SSH wire format, with its comment. */
class SshIdentity(val keyBlob: ByteArray, val comment: String)

/** A request to sign [data] with the key [keyBlob]. */
class SshSignRequest(val requesterProcess: SshRequesterProcessInfo, val keyBlob: ByteArray, val data: ByteArray) {
  /**
   * Leaves out keyBlob and the data bytes and prints only their count, e.g. 32 bytes print as
   * "data=32 bytes".
   */
  override fun toString(): String = "SshSignRequest(pid=${requesterProcess.pid}, data=${data.size} bytes)"
}

/**
 * Sealed, so a result is either a signature or a failure.
 */
sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

/**
 * A class, not an object, and it carries no detail about why signing failed.
 */
class FailureSignRequestResult : SignRequestResult()
