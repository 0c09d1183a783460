// Stands in for the IDE host: the logo of a plug-in; this host ships no plug-in logos, so every plug-in shows the
// platform's plug-in icon, scaled to the size asked for.
package com.intellij.ide.plugins.newui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;

import java.awt.Image;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class PluginLogoApi {
  private PluginLogoApi() {
  }

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object loader) {
    Icon icon = AllIcons.Plugins.PluginLogo;
    if (icon == null) return null;
    BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
    icon.paintIcon(null, image.getGraphics(), 0, 0);
    return new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
  }
}
