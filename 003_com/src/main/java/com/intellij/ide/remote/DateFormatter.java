package com.intellij.ide.remote;

/**
 * Visitor of a token Wrapper (dates).
 */
public class DateFormatter {
}
