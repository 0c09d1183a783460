package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** The content of a backend popup; it may adjust the popup's settings, and its final runnable runs when the popup closes. */
abstract class BePopupContentProvider {
  abstract val initialContent: JComponent
  /**
   * Null: nothing runs when the popup closes.
   */
  var finalRunnable: Runnable? = null

  /**
   * By default the settings are left as they are.
   */
  open fun modifySettings(settings: BePopupSettings) {}
}

/** Content shown on the client through Lux, as painted on the backend. */
class BeLuxPopupContentProvider(override val initialContent: JComponent) : BePopupContentProvider()

/** The chooser of a list, table or tree popup, with the callbacks and options the chooser builder collects. */
class BeListPopupContentProvider<T> private constructor(override val initialContent: JComponent) : BePopupContentProvider() {
  /**
   * The private constructor takes any component; these constructors limit content to a table, a
   * list or a tree.
   */
  constructor(table: JTable) : this(table as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  /**
   * Single and multiple choice have separate callbacks; null means not set.
   */
  var itemChosenCallBack: Consumer<in T>? = null
  var itemsChosenCallBack: Consumer<in MutableSet<out T>>? = null
  var itemChosenRunnable: Runnable? = null
  var itemSelectedCallback: Consumer<in T>? = null
  var namerForFiltering: Function<in T, String>? = null
  var filterAlwaysVisible: Boolean = false
  var autoSelectIfEmpty: Boolean = true
  var shouldScrollToPreselectedValue: Boolean = true
  var font: Font? = null
  var closeOnEnter: Boolean = true
  var autoselectOnMove: Boolean = true
}
