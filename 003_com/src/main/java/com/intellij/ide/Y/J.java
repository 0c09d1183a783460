package com.intellij.ide.Y;

/**
 * A hook handed to the licensing API (a.F(long, String, String, J)).
 */
public interface J {
}
