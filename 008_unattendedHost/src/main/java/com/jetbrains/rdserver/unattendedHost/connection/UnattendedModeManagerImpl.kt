package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rdserver.ports.Port
import java.net.InetAddress
import java.net.InetSocketAddress

/** The unattended mode of this backend and the address it is reached at. */
class UnattendedModeManagerImpl {
  /**
   * Volatile, so a value written on one thread is seen on others without locking.
   */
  @Volatile
  var isUnattendedMode: Boolean = false
    private set

  @Volatile
  private var endpoint: InetSocketAddress? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /** Records where the backend listens: [address], or the loopback address when none is given. */
  fun initUnattendedMode(address: InetAddress?, port: Port) {
    endpoint = InetSocketAddress(address ?: InetAddress.getLoopbackAddress(), port.number)
  }

  /** The link a client connects with, once [initUnattendedMode] has run. */
  fun remoteDevDirectLink(): String? = endpoint?.let { "tcp://${it.hostString}:${it.port}" }

  companion object {
    /**
     * One instance for the whole application.
     */
    @JvmStatic
    val instance: UnattendedModeManagerImpl
      get() = ApplicationManager.getApplication().getService(UnattendedModeManagerImpl::class.java)

    /** The starter's option that every project opened in unattended mode is trusted (read as [toBooleanWithNumerics]). */
    const val TRUST_ALL_PROJECTS_PROPERTY: String = "unattended.trust.all.projects"

    /** Whether every project opened in unattended mode is trusted, as the starter's option [TRUST_ALL_PROJECTS_PROPERTY] says. */
    @JvmStatic
    val shouldTrustAllProjects: Boolean get() = toBooleanWithNumerics(System.getProperty(TRUST_ALL_PROJECTS_PROPERTY)) == true

    /** "true"/"false" in any case, or a number (0 is false); anything else is null. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? {
      // Null gives null; surrounding whitespace is trimmed, so " 1 " is true.
      val text = value?.trim() ?: return null
      // Numbers are tried first: "0" is false, any other integer such as "2" or "-1" is true.
      text.toIntOrNull()?.let { return it != 0 }
      // The strict parse accepts only exact "true" or "false", hence the lowercase; "yes" gives
      // null.
      return text.lowercase().toBooleanStrictOrNull()
    }
  }
}
