package com.intellij.ide.eventlog;

/**
 * A node of a usage-statistics event.
 */
public class Node {
}
