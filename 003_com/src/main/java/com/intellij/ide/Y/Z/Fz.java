package com.intellij.ide.Y.Z;

import com.intellij.openapi.application.Application;

/**
 * A follow-up of a licence check that runs on the event thread (Yc.F(Future, long, Fz)).
 */
@FunctionalInterface
public interface Fz {
  /**
   * This runs on the event thread, so implementations must not block.
   */
  void F(Application application);
}
