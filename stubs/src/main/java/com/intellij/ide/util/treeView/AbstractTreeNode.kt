// Stands in for the IDE host: a node of a tree view that wraps a value.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

abstract class AbstractTreeNode<T>(val project: Project, val value: T) : Navigatable
