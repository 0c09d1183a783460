// Stands in for the IDE host: walks a tree given its root and a function giving each node's children.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class TreeTraverser<T> {
  private final T root;
  private final Function<T, ? extends Iterable<? extends T>> children;

  public TreeTraverser(T root, Function<T, ? extends Iterable<? extends T>> children) {
    this.root = root;
    this.children = children;
  }

  /**
   * Eager here; the IDE's traversal is lazy.
   */
  public JBIterable<T> preOrderDfsTraversal() {
    return JBIterable.from(() -> {
      List<T> result = new ArrayList<>();
      collect(root, result);
      return result.iterator();
    });
  }

  private void collect(T node, List<T> into) {
    into.add(node);
    for (T child : children.apply(node)) collect(child, into);
  }
}
