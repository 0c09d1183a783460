// Stands in for the IDE host: a border known by a name, painted by another border.
package com.intellij.ui.border

import javax.swing.border.Border

class NamedBorder(val name: String, private val border: Border) : Border by border
