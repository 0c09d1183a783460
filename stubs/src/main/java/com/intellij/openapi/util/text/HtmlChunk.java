// Stands in for the IDE host: a piece of HTML, plain text (escaped) or an element around other pieces.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlChunk {
  public static HtmlChunk text(String text) {
    return new HtmlChunk() {
      @Override
      public String toString() {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
      }
    };
  }

  public static Element html() {
    return new Element("html");
  }

  public static Element br() {
    return new Element("br");
  }

  public static Element tag(String tag) {
    return new Element(tag);
  }

  public static Element body() {
    return new Element("body");
  }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() {
        return html == null ? "" : html;
      }
    };
  }

  public Element wrapWith(Element element) {
    element.children.add(this);
    return element;
  }

  public static final class Element extends HtmlChunk {
    private final String tag;
    final List<HtmlChunk> children = new ArrayList<>();

    Element(String tag) {
      this.tag = tag;
    }

    public Element addRaw(String html) {
      // Changes this element in place, unlike the IDE, whose elements are immutable and whose
      // addRaw returns a new element.
      children.add(raw(html));
      return this;
    }

    @Override
    public String toString() {
      if (children.isEmpty()) return "<" + tag + "/>";
      StringBuilder sb = new StringBuilder("<").append(tag).append('>');
      children.forEach(sb::append);
      return sb.append("</").append(tag).append('>').toString();
    }
  }
}
