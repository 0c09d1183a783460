// Stands in for the IDE host: the result of work that may finish later.
package org.jetbrains.concurrency;

import java.util.function.Consumer;

/**
 * Unlike the IDE interface, this stub lacks then, onProcessed and blockingGet.
 */
public interface Promise<T> {
  /** Runs [handler] with the result once it is there (at once when it already is). */
  Promise<T> onSuccess(Consumer<? super T> handler);

  /** Runs [handler] with the failure once the work fails or is cancelled. */
  Promise<T> onError(Consumer<? super Throwable> handler);
}
