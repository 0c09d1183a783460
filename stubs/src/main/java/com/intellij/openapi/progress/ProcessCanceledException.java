// Stands in for the IDE host: the platform's cancellation exception.
package com.intellij.openapi.progress;

import java.util.concurrent.CancellationException;

public class ProcessCanceledException extends CancellationException {
  public ProcessCanceledException() {
  }
}
