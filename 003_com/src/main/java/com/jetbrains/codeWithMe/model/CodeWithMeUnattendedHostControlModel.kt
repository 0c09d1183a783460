package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property

/** Control of an unattended host: the client's licensing facade, as JSON. */
class CodeWithMeUnattendedHostControlModel {
  /**
   * Null until the client sends its facade, so readers treat null as not yet known.
   */
  val licensingFacadeJson = Property<String?>(null)
}

/**
 * One model per protocol. The factory runs only when none exists yet.
 */
val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }
