package com.intellij.ide.Y.Y;

/**
 * The licence state a dialog flow reads (Z.U.F_5).
 */
public class s {
}
