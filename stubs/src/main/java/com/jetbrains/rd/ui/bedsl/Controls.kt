// Stands in for the IDE host: Be DSL buttons and links that run their action on click while the lifetime is alive.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton = BeButton(text) { if (lifetime.isAlive) action() }

fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text) { if (lifetime.isAlive) action() }
