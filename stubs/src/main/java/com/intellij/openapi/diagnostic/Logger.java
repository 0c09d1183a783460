// Stands in for the IDE host: the platform logger, writing to java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger delegate;

  private Logger(String category) {
    delegate = java.util.logging.Logger.getLogger(category);
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger("#" + cl.getName());
  }

  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }

  public boolean isTraceEnabled() {
    return delegate.isLoggable(Level.FINEST);
  }

  public void trace(java.util.function.Supplier<String> message) {
    if (isTraceEnabled()) trace(message.get());
  }

  public void trace(String message) {
    delegate.finest(message);
  }

  public void debug(String message) {
    delegate.fine(message);
  }

  public void debug(String message, Throwable t) {
    delegate.log(Level.FINE, message, t);
  }

  public void debug(Throwable t) {
    delegate.log(Level.FINE, t == null ? null : t.getMessage(), t);
  }

  public void info(String message) {
    delegate.info(message);
  }

  public void info(String message, Throwable t) {
    delegate.log(Level.INFO, message, t);
  }

  public void warn(String message) {
    delegate.warning(message);
  }

  public void warn(Throwable t) {
    delegate.log(Level.WARNING, String.valueOf(t), t);
  }

  public void warn(String message, Throwable t) {
    delegate.log(Level.WARNING, message, t);
  }

  /**
   * Only logs at SEVERE; under the IDE's test logger an error fails the test instead.
   */
  public void error(String message) {
    delegate.severe(message);
  }

  public void error(Throwable t) {
    delegate.log(Level.SEVERE, String.valueOf(t), t);
  }

  public void error(String message, Throwable t) {
    delegate.log(Level.SEVERE, message, t);
  }
}
