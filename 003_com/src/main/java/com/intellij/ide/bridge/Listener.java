package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface Listener extends Component2 {
  /**
   * The key comes first here, ahead of the filter and the add flag.
   */
  void applyFilter(long key, SharingMode filter, boolean add);

  void refresh(long key);
}
