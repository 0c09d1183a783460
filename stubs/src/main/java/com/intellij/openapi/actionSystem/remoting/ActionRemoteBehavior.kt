// Stands in for the IDE host: where an action runs when the IDE is split between a frontend and a backend.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}

interface ActionWithMergeId {
  val mergeId: String
}
