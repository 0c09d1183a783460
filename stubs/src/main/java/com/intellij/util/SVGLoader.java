// Stands in for the IDE host: loads an icon image; no SVG renderer here, so only raster formats that ImageIO reads.
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

public final class SVGLoader {
  private SVGLoader() {
  }

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream stream = url.openStream()) {
      return load(stream, scale);
    }
  }

  public static Image load(InputStream stream, float scale) throws IOException {
    Image image = ImageIO.read(stream);
    if (image == null) {
      throw new IOException("unsupported image format");
    }
    return scale == 1f ? image
                       : image.getScaledInstance(Math.round(image.getWidth(null) * scale), Math.round(image.getHeight(null) * scale), Image.SCALE_SMOOTH);
  }
}
