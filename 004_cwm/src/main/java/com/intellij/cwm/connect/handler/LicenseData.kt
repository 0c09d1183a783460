package com.intellij.cwm.connect.handler

/** The licensed features the licence check looks for and the licensing service to ask; none is set in a normal run. */
object LicenseData {
  @JvmField
  var str_service: String? = null

  /**
   * Nothing here adds to it, so featureNames() returns an empty list.
   */
  private val features = ArrayList<String>()

  fun featureNames(): List<String> = features
}
