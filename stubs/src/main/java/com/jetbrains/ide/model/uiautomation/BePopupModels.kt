// Stands in for the IDE host: Be UI model values of popups (sizes, results, element ids).
package com.jetbrains.ide.model.uiautomation

abstract class BeControlSize

data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

object BeControlSizeDefault : BeControlSize()

enum class DialogResult { OK, CANCEL, CLOSE }

data class UIElementId(val id: String)
