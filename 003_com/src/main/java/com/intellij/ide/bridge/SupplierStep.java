package com.intellij.ide.bridge;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/**
 * A welcome entry that runs an asynchronous action.
 */
final class SupplierStep implements ToggleItem {
  private final Supplier<CompletionStage<Void>> action;
  private final String title;
  private final String description;

  SupplierStep(Supplier<CompletionStage<Void>> action, String title, String description) {
    this.action = action;
    this.title = title;
    this.description = description;
  }

  public String getTitle(short keyHigh, long keyLow) {
    return title;
  }

  /**
   * The key is ignored, and the description is returned as given.
   */
  public String getDescription(long key) {
    return description;
  }

  @Override
  public CompletionStage toggle() {
    // The supplier is called every time, so each toggle starts a new action. A null stage from it
    // is passed through.
    return action.get();
  }
}
