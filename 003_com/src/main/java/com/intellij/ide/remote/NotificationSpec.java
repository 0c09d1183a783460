package com.intellij.ide.remote;

/**
 * A product notification read from its XML spec; NotificationDescriptor is the one implementation.
 */
public interface NotificationSpec {
}
