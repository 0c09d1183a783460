package com.intellij.platform.split.connection.Y

import java.util.Date

/**
 * The host's product as the session reports it: product code [Z], whether the host runs unattended ([F]),
 * its port [N], its licence token [R], its [name], its build [date] and its plug-ins [Y].
 */
class H(
  private val productCode: String,
  private val unattended: Boolean,
  private val port: Int,
  private val token: String?,
  val name: String,
  val date: Date,
  private val plugins: List<Plugin>,
) {
  fun Z(): String = productCode

  fun F(): Boolean = unattended

  fun N(): Int = port

  /**
   * Nullable: callers must handle a host without a token.
   */
  fun R(): String? = token

  /**
   * The list is returned as given, not copied.
   */
  fun Y(): List<Plugin> = plugins

  /** A plug-in of the host: its name [Z], id [N], version [Y] and vendor [F]. */
  class Plugin(private val name: String, private val id: String, private val version: String?, private val vendor: String?) {
    fun Z(): String = name

    fun N(): String = id

    /**
     * Version and vendor are optional and may be null.
     */
    fun Y(): String? = version

    fun F(): String? = vendor
  }
}
