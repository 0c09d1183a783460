// Stands in for the IDE host: how a tool window is given to a client (mirrored, per client, projected, or not at all).
package com.intellij.ui.viewModel.extraction

enum class ToolWindowExtractorMode {
  DISABLE, MIRROR, FALLBACK, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  /** The tool window cannot be given to the client. */
  val isUnsupported: Boolean get() = this == UNSUPPORTED
}
