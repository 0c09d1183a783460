package com.intellij.ide.eventlog;

/**
 * Context of a usage-statistics event.
 */
public class EventContext {
}
