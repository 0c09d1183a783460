// Stands in for the IDE host: facts about how the plug-ins are loaded (a run from sources is flagged by a system property),
// and the loaded plug-ins: one per META-INF/plugin.xml on the class path, by its <id> and <product-descriptor code>.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.xml.parsers.DocumentBuilderFactory;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  private static volatile List<IdeaPluginDescriptor> plugins;

  private PluginManagerCore() {
  }

  public static boolean isRunningFromSources() {
    return Boolean.getBoolean("idea.use.dev.build.server");
  }

  /**
   * Always true here; the platform answers false until its plug-ins are loaded.
   */
  public static boolean arePluginsInitialized() {
    return true;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return loaded().toArray(new IdeaPluginDescriptor[0]);
  }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(loaded());
  }

  private static List<IdeaPluginDescriptor> loaded() {
    List<IdeaPluginDescriptor> result = plugins;
    if (result == null) {
      result = new ArrayList<>();
      try {
        Enumeration<URL> urls = PluginManagerCore.class.getClassLoader().getResources("META-INF/plugin.xml");
        while (urls.hasMoreElements()) {
          try (InputStream in = urls.nextElement().openStream()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            String id = text(root, "id");
            if (id == null) id = text(root, "name");
            if (id == null) continue;
            NodeList product = root.getElementsByTagName("product-descriptor");
            String code = product.getLength() > 0 ? ((Element)product.item(0)).getAttribute("code") : null;
            PluginId pluginId = PluginId.getId(id);
            String productCode = code == null || code.isEmpty() ? null : code;
            result.add(new IdeaPluginDescriptor() {
              @Override
              public PluginId getPluginId() {
                return pluginId;
              }

              @Override
              public String getProductCode() {
                return productCode;
              }
            });
          }
        }
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
      plugins = result = Collections.unmodifiableList(result);
    }
    return result;
  }

  private static String text(Element root, String tag) {
    NodeList nodes = root.getElementsByTagName(tag);
    return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
  }
}
