package com.intellij.ide.Y.Z;

/**
 * A product item of the licence dialog that a client handle is applied to (Z.U).
 */
public class v {
}
