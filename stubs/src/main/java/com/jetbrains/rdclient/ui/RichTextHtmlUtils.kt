// Stands in for the IDE host: renders the attributed (highlighted) parts of backend rich-text HTML for the client.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  /** This stand-in has no attributed-part markup to render, so the HTML is shown as the backend sent it. */
  fun highlightAttributedParts(html: String): String? = html
}
