// Stands in for the IDE host: the Lux engine's service of the windows it shows to clients. The engine is not here: it
// shows no window, so no id names one.
package com.jetbrains.rdserver.lux.services

import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter

class LuxHostService private constructor() {
  @Suppress("UNUSED_PARAMETER")
  fun getAdapter(id: Int): LuxComponentAdapter? = null

  companion object {
    private val instance = LuxHostService()

    @JvmStatic
    fun getInstance(): LuxHostService = instance
  }
}
