/*
 * Serves embedded-browser resource requests through java.net URL connections. processRequest opens
 * and configures the connection, getResponseHeaders reports status, MIME type and length, and
 * readResponse streams the body. All three share one connection field, so processRequest must run
 * first.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

private val LOG: Logger = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)

class BackendDefaultCefResourceHandler : CefResourceHandler {
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      // The request fills a fresh map with its headers, and each entry then becomes a request
      // property on the connection.
      for ((key, value) in HashMap<String, String>().apply { request.getHeaderMap(this) }) {
        connection.setRequestProperty(key, value)
      }
      (connection as? HttpURLConnection)?.apply {
        // Redirect responses reach the browser as they are instead of being followed here.
        instanceFollowRedirects = false
        requestMethod = request.method
        // Without post data no body is written, and the request continues at once.
        val dataPostBytes = request.postData.asByteArray() ?: run {
          callback.Continue()
          return true
        }
        doOutput = true
        outputStream.buffered().use {
          it.write(dataPostBytes)
        }
      }
    }
    catch (e: IOException) {
      LOG.debug("Request failed: " + request.url, e)
      return false
    }
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    connection.headerFields.forEach { (key, value) ->
      if (key != null) response.setHeaderByName(key, value.joinToString(), true)
    }
    // Non-HTTP connections report 200, and an HTTP code that cannot be read becomes -1.
    val responseCode: Int = (connection as? HttpURLConnection)?.let {
      try {
        it.responseCode
      }
      catch (e: IOException) {
        LOG.debug("Cannot get response code", e)
        -1
      }
    } ?: 200
    response.status = responseCode
    response.mimeType = connection.contentType?.substringBefore(';')
    // URLConnection gives -1 when the length is unknown.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug("Cannot read response", e)
      -1
    }
    // Returning false ends the body, so both end of stream (-1) and a failed read end up here.
    if (read <= 0) return false
    bytesRead.set(read)
    return true
  }

  override fun cancel() {
    // Cancel may come before processRequest has assigned the connection.
    if (!this::connection.isInitialized) return
    try {
      connection.getInputStream().close()
    }
    catch (e: IOException) {
      //ignore
    }
  }
}
