// Stands in for the IDE host: builds HTML from text and chunks.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public final class HtmlBuilder {
  private final List<HtmlChunk> chunks = new ArrayList<>();

  public HtmlBuilder append(String text) {
    return append(HtmlChunk.text(text));
  }

  public HtmlBuilder append(HtmlChunk chunk) {
    if (chunk != null) chunks.add(chunk);
    return this;
  }

  public HtmlBuilder br() {
    return append(HtmlChunk.br());
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    // Adds to the given element itself, where the IDE's elements are immutable and wrapping gives
    // a new element.
    element.children.addAll(chunks);
    return element;
  }
}
