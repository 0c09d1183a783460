// Stands in for the IDE host: lets the rd protocol be pumped under the current modal dialog (the stand-in protocol is not tied to modality).
package com.jetbrains.rdclient.protocol

interface IPermittedModalities {
  fun allowPumpProtocolUnderCurrentModality()

  companion object {
    private val instance = object : IPermittedModalities {
      override fun allowPumpProtocolUnderCurrentModality() {}
    }

    fun getInstance(): IPermittedModalities = instance
  }
}
