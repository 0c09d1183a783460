package com.intellij.ide.Y.Z;

/**
 * The client handle a licence dialog returns (e) and a notice is opened with.
 */
public class J {
}
