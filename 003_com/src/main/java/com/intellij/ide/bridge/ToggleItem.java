package com.intellij.ide.bridge;

import java.util.concurrent.CompletionStage;

/**
 * A share welcome entry that switches something on or off asynchronously.
 */
public interface ToggleItem extends ShareEntry {
  /**
   * SupplierStep builds a new stage on every call.
   */
  CompletionStage toggle();
}
