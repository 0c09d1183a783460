// Stands in for the IDE host: one pane of the project view, holding its tree and answering its selection.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.ide.dnd.aware.DnDAwareTree;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected DnDAwareTree myTree;

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  public abstract String getId();

  public abstract int getWeight();

  public abstract String getTitle();

  public abstract Icon getIcon();

  public abstract boolean supportsManualOrder();

  public abstract boolean supportsAbbreviatePackageNames();

  public abstract boolean supportsCompactDirectories();

  public abstract boolean supportsFlattenModules();

  public abstract boolean supportsHideEmptyMiddlePackages();

  public abstract boolean supportsShowExcludedFiles();

  public abstract boolean supportsShowLibraryContents();

  public abstract boolean supportsShowModules();

  public abstract boolean supportsFoldersAlwaysOnTop();

  public abstract boolean supportsSortByType();

  public abstract boolean supportsSortByTime();

  public abstract JComponent createComponent();

  public abstract void enableDnD();

  public abstract SelectInTarget createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public JTree getTree() {
    return myTree;
  }

  /** The selected nodes (or the user objects of selected tree nodes) of the given class. */
  public <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> result = new ArrayList<>();
    for (Object o : getSelectedUserObjects()) {
      if (nodeClass.isInstance(o)) result.add(nodeClass.cast(o));
    }
    return result;
  }

  public Object[] getSelectedUserObjects() {
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return new Object[0];
    Object[] result = new Object[paths.length];
    for (int i = 0; i < paths.length; i++) {
      Object node = paths[i].getLastPathComponent();
      result[i] = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)node).getUserObject() : node;
    }
    return result;
  }

  /**
   * This stub puts only the project, while the IDE's pane also puts its selection.
   */
  public void uiDataSnapshot(DataSink sink) {
    sink.set(CommonDataKeys.PROJECT, myProject);
  }

  @Override
  public void dispose() {
    myTree = null;
  }

  /** A pane that selects elements asynchronously. */
  public interface ProjectViewPaneWithAsyncSelect {
  }
}
