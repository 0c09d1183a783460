// Stands in for the IDE host: walks a tree given by a children or a parent function.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [root] and all below it, depth first, parents before children. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    yield(root)
    for (child in children(root)) yieldAll(descendantsDfs(child, children))
  }

  /** [node], its parent, and so on up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
