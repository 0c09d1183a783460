// Stands in for the IDE host: the rd models of an embedded browser (org.cef) whose resources the backend serves to the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class RdCefHeader(val name: String, val value: String)

data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

data class RdCefFrame(val id: String, val url: String?)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The head of a response; the body is fetched in chunks through [nextDataChunk] (a chunk shorter than asked is the last). */
data class RdCefResponse(
  val errorCode: Int,
  val status: Int,
  val statusText: String?,
  val mimeType: String?,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk = RdCall<Int, ByteArray>()
}

class RdCefBrowser {
  val resourceRequest = RdCall<RdCefResourceRequest, RdCefResponse>()
}
