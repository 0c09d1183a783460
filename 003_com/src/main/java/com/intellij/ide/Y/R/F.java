package com.intellij.ide.Y.R;

/**
 * A paid plug-in entry of the licence list; created through the keyed factory and read through the keyed lookup.
 */
public class F {
}
