// Stands in for the IDE host: reads the body of a browser request.
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement
import java.io.ByteArrayOutputStream
import java.util.Vector

/** The bytes of all byte elements of this post data, or null when there is none. */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null) return null
  val elements = Vector<CefPostDataElement>().also { getElements(it) }
  val out = ByteArrayOutputStream()
  for (element in elements) {
    val bytes = ByteArray(element.bytesCount)
    element.getBytes(bytes.size, bytes)
    out.write(bytes)
  }
  return out.toByteArray()
}
