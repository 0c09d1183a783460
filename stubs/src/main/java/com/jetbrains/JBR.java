// Stands in for the IDE host: the runtime's extra API; here only font metrics, measured through plain AWT.
package com.jetbrains;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

public final class JBR {
  private JBR() {
  }

  public static FontMetricsAccessor getFontMetricsAccessor() {
    return new FontMetricsAccessor();
  }

  public static final class FontMetricsAccessor {
    public FontMetrics getMetrics(Font font, FontRenderContext context) {
      return new ContextFontMetrics(font, context);
    }

    /** The advance of one code point, measured with the render context the metrics were made for. */
    public float codePointWidth(FontMetrics metrics, int codePoint) {
      Font font = metrics.getFont();
      return (float)font.createGlyphVector(metrics.getFontRenderContext(), Character.toChars(codePoint)).getGlyphMetrics(0).getAdvanceX();
    }
  }

  private static final class ContextFontMetrics extends FontMetrics {
    private final FontRenderContext context;

    ContextFontMetrics(Font font, FontRenderContext context) {
      super(font);
      this.context = context;
    }

    @Override
    public FontRenderContext getFontRenderContext() {
      return context;
    }
  }
}
