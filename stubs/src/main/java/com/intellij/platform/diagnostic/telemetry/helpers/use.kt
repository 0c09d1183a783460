// Stands in for the IDE host: runs a block inside a started span and ends it afterwards.
package com.intellij.platform.diagnostic.telemetry.helpers

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder

inline fun <T> SpanBuilder.use(block: (Span) -> T): T {
  val span = startSpan()
  // A thrown exception only ends the span in this stub; the IDE's helper also records it on the
  // span and marks the span as an error.
  try {
    return block(span)
  } finally {
    span.end()
  }
}
