package com.intellij.ide.eventlog;

/**
 * A group of usage-statistics events.
 */
public class EventGroup {
}
