// Stands in for the IDE host: a toolbar component built from an action group.
package com.intellij.openapi.actionSystem

interface ActionToolbar
