// Stands in for the IDE host: the embedded browser component; its panel is what Swing shows.
package com.intellij.ui.jcef

import javax.swing.JPanel

/**
 * Holds no browser in this stub; the IDE's class embeds a Chromium browser.
 */
open class JBCefBrowser {
  open class MyPanel : JPanel()
}
