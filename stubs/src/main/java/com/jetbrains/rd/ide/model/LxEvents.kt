// Stands in for the IDE host: the rd models of the input events a client sends to a window shown through Lux, and of
// the windows they name.
package com.jetbrains.rd.ide.model

abstract class LxEvent

class LxKeyEvent(val id: Int, val modifiers: Int, val keyCode: Int, val keyChar: Char) : LxEvent()

open class LxMouseEventBase(val id: Int, val x: Int, val y: Int, val modifiers: Int, val clickCount: Int, val button: Int) : LxEvent()

class LxInputMethodEvent(val text: String, val selectPreviousCharacter: Boolean) : LxEvent()

/** [opposite]: the other window of a focus or activation change. */
class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

abstract class LxWindowRef

class LxIdeFrameRef : LxWindowRef()

class LxNonLuxWindowRef : LxWindowRef()

class LxLuxWindowRef(val id: Int) : LxWindowRef()

class LxPopupWindowRef(val id: Int) : LxWindowRef()
