// Stands in for the IDE host: Be DSL wrappers that give a control a keyboard shortcut or a double-click action.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** Wraps this control; [action] runs when the client presses [shortcut] in it while [lifetime] lives. */
fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeBehaviorControl =
  BeBehaviorControl(this).also { it.shortcuts[shortcut] = { if (lifetime.isAlive) action() } }

/** Wraps this control; [action] runs when the client double-clicks it while [lifetime] lives. */
fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeBehaviorControl =
  BeBehaviorControl(this).also { it.doubleClick = { if (lifetime.isAlive) action() } }
