// Stands in for the IDE host: a tree that drag and drop can be switched on for.
package com.intellij.ide.dnd.aware;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class DnDAwareTree extends JTree {
  public DnDAwareTree(TreeModel model) {
    super(model);
  }

  public boolean isDragEnabled() {
    return getDragEnabled();
  }
}
