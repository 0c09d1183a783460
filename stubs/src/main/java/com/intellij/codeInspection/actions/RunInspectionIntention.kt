// Stands in for the IDE host: the intention that runs one inspection over a scope.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction

abstract class RunInspectionIntention : IntentionAction
