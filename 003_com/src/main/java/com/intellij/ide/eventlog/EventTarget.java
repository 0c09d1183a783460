package com.intellij.ide.eventlog;

/**
 * Target of a usage-statistics event.
 */
public class EventTarget {
}
