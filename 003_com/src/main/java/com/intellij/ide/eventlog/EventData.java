package com.intellij.ide.eventlog;

/**
 * Data of a usage-statistics event.
 */
public class EventData {
}
