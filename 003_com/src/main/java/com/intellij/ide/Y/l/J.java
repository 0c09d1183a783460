package com.intellij.ide.Y.l;

/**
 * The configuration a licence dialog page is built with.
 */
public class J {
}
