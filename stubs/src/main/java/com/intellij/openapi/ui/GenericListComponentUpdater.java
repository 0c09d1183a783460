// Stands in for the IDE host: replaces the items of a chooser popup's list while it is shown.
package com.intellij.openapi.ui;

import java.util.List;

public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
}
