// Stands in for the IDE host: the Be UI model of a tree/list grid whose lines the client can select.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridLine(val content: BeControl) : BeControl() {
  val isSelected: Property<Boolean> = Property(false)
  val children: MutableList<BeTreeGridLine> = ArrayList()
}

class BeTreeGridConfiguration {
  val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

class BeTreeGrid : BeControl() {
  val fakeRoot: BeTreeGridLine = BeTreeGridLine(BeControl())
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()
}
