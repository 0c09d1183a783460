package com.intellij.platform.split.connection.wire

/** Life stages of a [Wire]. */
sealed interface WireState

/**
 * WireState is sealed, so a when over it needs no else branch. A new state breaks those whens
 * until they handle it.
 */
object PendingWireState : WireState

object ActiveWireState : WireState

object ClosedWireState : WireState
