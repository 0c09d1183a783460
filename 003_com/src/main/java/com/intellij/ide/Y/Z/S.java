package com.intellij.ide.Y.Z;

/**
 * The client state a licence dialog page is built with.
 */
public class S {
}
