package com.intellij.ide.bridge;

/**
 * An attribute of a logged survey-flow message.
 */
public interface LogAttribute {
}
