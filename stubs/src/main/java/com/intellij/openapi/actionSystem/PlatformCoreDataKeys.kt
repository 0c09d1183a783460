// Stands in for the IDE host: the core platform data keys.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.module.Module
import java.awt.Component

object PlatformCoreDataKeys {
  @JvmField
  val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")

  @JvmField
  val SELECTED_ITEMS: DataKey<Array<out Any>> = DataKey.create("selectedItems")

  @JvmField
  val MODULE: DataKey<Module> = DataKey.create("module")

  @JvmField
  val CONTEXT_COMPONENT: DataKey<Component> = DataKey.create("contextComponent")
}
