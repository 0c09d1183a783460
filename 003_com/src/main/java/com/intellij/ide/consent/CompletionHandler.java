package com.intellij.ide.consent;

import com.intellij.ide.remote.Result2;

import java.util.concurrent.CompletableFuture;

/**
 * Completes the feedback future with the first result of the channel, or with null when the login is closed.
 */
final class CompletionHandler extends SessionListener {
  private final CompletableFuture future;

  CompletionHandler(CompletableFuture future, long key) {
    this.future = future;
  }

  /**
   * The future takes whichever comes first, a result or deactivation; later complete calls are
   * ignored.
   */
  @Override
  protected void resultReceived(Result2 result, long key) {
    future.complete(result);
  }

  @Override
  protected void activeChanged(boolean active, long key) {
    // Deactivation completes with null, the same value a null result gives.
    if (!active) {
      future.complete(null);
    }
  }
}
