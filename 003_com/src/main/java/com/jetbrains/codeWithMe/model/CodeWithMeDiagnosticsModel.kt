package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.thinclient.protocol.ProjectProtocol

class FingerprintsResponse(val fingerprints: List<String>)

/** Diagnostics the frontend asks the backend for: the fingerprints of the sessions it served. */
class CodeWithMeDiagnosticsModel {
  /**
   * The response is nullable, so a caller handles a null answer apart from an empty fingerprint
   * list.
   */
  val getFingerprints = RdCall<Unit, FingerprintsResponse?>()
}

/**
 * The factory lambda runs only when the protocol has no such extension yet, so later calls share
 * one model.
 */
fun ProjectProtocol.getCodeWithMeDiagnosticsModel(): CodeWithMeDiagnosticsModel =
  getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
