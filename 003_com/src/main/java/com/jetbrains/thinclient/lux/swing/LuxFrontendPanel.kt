package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The Swing panel that shows a component drawn on the backend (Lux) in the client's window. */
open class LuxFrontendPanel : JPanel()
