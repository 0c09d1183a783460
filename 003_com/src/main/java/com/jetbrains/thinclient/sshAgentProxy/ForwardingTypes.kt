package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize
import java.nio.file.Files
import java.nio.file.Path

/** How a host's SSH-agent request is answered: through the local agent or with one key file. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's answer holds: for the whole session or for this one request. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

/** The forwarding chosen in the dialog; the key is the one the user typed, else the one found in ~/.ssh. */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var specifiedKeyPath: String = "",
) {
  val autodetectedKeyPath: String? by lazy {
    // The key is looked up once per instance, so a key file made later is not picked up.
    val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
    // The order sets the preference: ed25519, then ecdsa, then rsa.
    listOf("id_ed25519", "id_ecdsa", "id_rsa").map { sshDir.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
  }

  /**
   * A blank typed path counts as none and falls back to the detected key. The result is null when
   * neither exists.
   */
  val resolvedKeyPath: String?
    get() = specifiedKeyPath.nullize(true) ?: autodetectedKeyPath

  override fun toString(): String = "ConnectionParams(forwardingType=$forwardingType, specifiedKeyPath=$specifiedKeyPath)"
}
