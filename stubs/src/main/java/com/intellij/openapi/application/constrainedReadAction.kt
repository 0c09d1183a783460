// Stands in for the IDE host: a read action that runs once its constraints hold (this host has no PSI to commit).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

fun interface ReadConstraint {
  fun isSatisfied(): Boolean

  companion object {
    /** Documents are always committed here, so only a disposed project fails the constraint. */
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint { !project.isDisposed }
  }
}

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  // Throws when a constraint does not hold, where the IDE suspends until it does.
  check(constraints.all { it.isSatisfied() }) { "read constraint does not hold" }
  return action()
}
