package com.intellij.ide.consent;

/**
 * A state handler written as a lambda.
 */
@FunctionalInterface
public interface StateChangeListener extends SessionHandler {
}
