// Stands in for the IDE host: reads the plug-in descriptors (META-INF/plugin.xml) on the class path, and the host's own
// (META-INF/host.xml: the services of the platform itself).
package com.intellij.ide.plugins

import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

/** One registered element: its tag, its attributes and, for a listener or an extension, its namespace. */
class DescriptorEntry(val tag: String, val attributes: Map<String, String>, val namespace: String?) {
  operator fun get(name: String): String? = attributes[name]
  val qualifiedName: String get() = if (namespace == null) tag else "$namespace.$tag"
}

object PluginDescriptor {
  /** Every element below <extensions>, <applicationListeners>, <projectListeners> and <actions>. */
  val entries: List<DescriptorEntry> by lazy { load() }

  fun extensions(qualifiedName: String): List<DescriptorEntry> =
    entries.filter { it.namespace != null && it.namespace != "listeners" && it.qualifiedName == qualifiedName }

  fun listeners(level: String): List<DescriptorEntry> = entries.filter { it.tag == "listener" && it.namespace == level }

  fun actions(): List<DescriptorEntry> = entries.filter { it.tag == "action" }

  private fun load(): List<DescriptorEntry> {
    val result = ArrayList<DescriptorEntry>()
    val loader = PluginDescriptor::class.java.classLoader
    for (url in listOf("META-INF/plugin.xml", "META-INF/host.xml").flatMap { loader.getResources(it).toList() }) {
      // Files pulled in by xi:include or depends config files are not read, unlike the platform's
      // loader.
      val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
      for (section in root.childElements()) {
        when (section.tagName) {
          "extensions" -> {
            val ns = section.getAttribute("defaultExtensionNs").ifEmpty { "com.intellij" }
            section.childElements().forEach { result.add(DescriptorEntry(it.tagName, it.attributeMap(), ns)) }
          }
          "applicationListeners", "projectListeners" ->
            section.childElements().forEach { result.add(DescriptorEntry(it.tagName, it.attributeMap(), section.tagName)) }
          "actions" -> section.collectActions(result)
        }
      }
    }
    return result
  }

  private fun Element.collectActions(into: MutableList<DescriptorEntry>) {
    for (child in childElements()) {
      if (child.tagName == "action") into.add(DescriptorEntry("action", child.attributeMap(), null))
      else if (child.tagName == "group") child.collectActions(into)
    }
  }

  private fun Element.childElements(): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

  private fun Element.attributeMap(): Map<String, String> =
    (0 until attributes.length).associate { attributes.item(it).nodeName to attributes.item(it).nodeValue }
}
