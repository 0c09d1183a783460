// Stands in for the IDE host: walks a Be control tree (the control itself first, then its children, depth first).
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeScrollPanel
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

private fun BeControl.children(): List<BeControl> = when (this) {
  is BeGrid -> rows.flatten().map { it.second }
  is BeScrollPanel -> listOf(content)
  is BeCollapsiblePanel -> listOf(content)
  is BeBehaviorControl -> listOf(control)
  is BeTreeGrid -> fakeRoot.children
  is BeTreeGridLine -> listOf(content) + children
  else -> emptyList()
}

fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  for (child in children()) yieldAll(child.descendants())
}

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filterIsInstance(type)
