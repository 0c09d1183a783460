package com.intellij.ide.eventlog;

/**
 * Descriptor of a logged usage-statistics event.
 */
public class Descriptor {
}
