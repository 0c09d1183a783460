package com.intellij.cwm.backend.listeners

import com.jetbrains.codeWithMe.client.GuestClient

/** Short names of the clients that connect: the product a guest joined with. */
object ClientMonikers {
  /**
   * Only the product code is used, never the guest's account.
   */
  fun monikerOf(client: GuestClient): String = client.productCode
}
