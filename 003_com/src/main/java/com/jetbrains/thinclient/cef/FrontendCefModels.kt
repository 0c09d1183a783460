package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

internal val LOG: Logger = logger<FrontendCefResourceHandler>()

/** The browser's request as the backend's model: URL, method and headers. */
internal fun CefRequest.toModel(): RdCefRequest {
  val headers = HashMap<String, String>()
  // Fills the map passed in. A HashMap keeps one value per name and no order.
  getHeaderMap(headers)
  return RdCefRequest(url, method, headers.map { (name, value) -> RdCefHeader(name, value) })
}
