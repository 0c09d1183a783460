// Stands in for the IDE host: gives actions without a registered id an id a client can use, the same one each time.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import java.util.Collections
import java.util.IdentityHashMap

class DynamicActionsIdHolder {
  private val ids = Collections.synchronizedMap(IdentityHashMap<AnAction, String>())

  fun getOrCreateId(action: AnAction): String = synchronized(ids) { ids.getOrPut(action) { "dynamic-${ids.size}" } }
}
