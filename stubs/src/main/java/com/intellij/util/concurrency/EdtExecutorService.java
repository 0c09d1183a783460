// Stands in for the IDE host: an executor that runs tasks on the Swing event thread.
package com.intellij.util.concurrency;

import java.util.concurrent.Executor;
import javax.swing.SwingUtilities;

public final class EdtExecutorService {
  private static final Executor INSTANCE = SwingUtilities::invokeLater;

  private EdtExecutorService() {
  }

  public static Executor getInstance() {
    return INSTANCE;
  }
}
