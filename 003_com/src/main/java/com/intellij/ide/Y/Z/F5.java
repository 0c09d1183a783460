package com.intellij.ide.Y.Z;

/**
 * The model of a licence dialog (the product list, the current product, its settings and messages); its members
 * are reached through the keyed lookup.
 */
public interface F5 {
}
