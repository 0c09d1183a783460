package com.jetbrains.thinclient.unattendedHost.controlCenter

/** The place of the actions shown in the unattended host's menu. */
class UnattendedHostMenuLabelAction {
  companion object {
    /**
     * Actions compare places as strings, so renaming this changes what matches.
     */
    const val ACTION_PLACE: String = "UnattendedHostMenu"
  }
}
