package com.intellij.ide.Y.N;

/**
 * A licence record that carries its details (JbaAccountInfoFactory.readLicenseKind).
 */
public class Fi extends Yp {
}
