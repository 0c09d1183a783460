package com.intellij.ide.bridge;

import java.util.concurrent.CompletionStage;

/**
 * One kind of sharing component.
 */
public interface ConfigModel extends Component2 {
  CompletionStage<Void> prepare();

  /**
   * The key is split around the flag and value here, while checkFlag takes a single key.
   */
  void setFlag(short keyHigh, String flag, boolean value, long keyLow);

  boolean checkFlag(long key, String flag);

  boolean isEnabled(long key);
}
