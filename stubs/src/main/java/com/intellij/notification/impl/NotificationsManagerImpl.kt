// Stands in for the IDE host: the marker a notification balloon's content carries.
package com.intellij.notification.impl

import com.intellij.openapi.util.Key

class NotificationsManagerImpl {
  companion object {
    @JvmField
    val NOTIFICATION_BALLOON_FLAG: Key<Boolean> = Key.create("NOTIFICATION_BALLOON_FLAG")
  }
}
