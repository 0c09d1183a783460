package com.intellij.ide.Y.N;

/**
 * A node of the licence state tree handed to K.F(S, Yi, short, long).
 */
public interface Yi {
}
