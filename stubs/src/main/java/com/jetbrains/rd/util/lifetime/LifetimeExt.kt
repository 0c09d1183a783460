// Stands in for the IDE host: rd lifetime helpers (alive checks, termination hooks and brackets).
package com.jetbrains.rd.util.lifetime

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.isAlive: Boolean get() = this.isAlive

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.isNotAlive: Boolean get() = this.isNotAlive
