// Stands in for the IDE host: an icon as the rd protocol carries it (its size and ARGB pixels).
package com.jetbrains.rd.ide.model

class IconModel(val width: Int, val height: Int, val argb: IntArray)
