package com.intellij.ide.Y;

/**
 * A product descriptor (one entry of the product and licence list); its members and constants are reached through
 * the keyed lookup.
 */
public class S {
}
