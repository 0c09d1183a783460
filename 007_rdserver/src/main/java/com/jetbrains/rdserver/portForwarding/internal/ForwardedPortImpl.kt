package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** A port forwarded by this host; it stops being valid once removed. */
internal class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  val presentation: PortPresentation,
) : ForwardedPort {
  /** The port on the other side, once that side has bound it. */
  override var counterpartPortNumber: Int? = null
  /**
   * Read through presentation on each access, so later changes to it show here.
   */
  override val name: String? get() = presentation.name
  override val description: String? get() = presentation.description

  /**
   * Volatile, so an invalidation made on one thread is seen by readers on other threads.
   */
  @Volatile
  var isValid: Boolean = true
    private set

  /**
   * The only way to write isValid, since its setter is private.
   */
  fun setValid(valid: Boolean) {
    isValid = valid
  }

  companion object {
    /**
     * portNumber becomes targetPortNumber; counterpartPortNumber starts as null.
     */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels, configuration, presentation)
  }
}
