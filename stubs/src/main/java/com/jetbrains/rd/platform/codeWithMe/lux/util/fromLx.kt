// Stands in for the IDE host: turns a client's Lux input events into the AWT events of the window they target. The
// events carry no client id in this stand-in.
@file:Suppress("UNUSED_PARAMETER")

package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString

fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): KeyEvent =
  KeyEvent(target.focusOwner ?: target, id, System.currentTimeMillis(), modifiers, keyCode, keyChar)

/** [refEvent]: the event this one follows (a press, for a drag); the new event keeps its time. */
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, popupTrigger: Boolean, refEvent: MouseEvent?): MouseEvent =
  MouseEvent(target, id, refEvent?.`when` ?: System.currentTimeMillis(), modifiers, x, y, clickCount, popupTrigger, button)

/** The text is committed at once, to the component that has the focus in [target]. */
fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): InputMethodEvent =
  InputMethodEvent(target.focusOwner ?: target, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, AttributedString(text).iterator, text.length,
                   null, null)

fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, windowOf: (LxWindowRef?) -> Window?): WindowEvent =
  WindowEvent(target, id, windowOf(opposite))
