package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface Controller extends Component2 {
  /**
   * dispose takes one key, but initialize and handleEvent take it split in two.
   */
  void dispose(long key);

  void initialize(short keyHigh, long keyLow);

  void handleEvent(short keyHigh, long keyLow);

  void openUrl(long key);

  void browseRemote(long key);
}
