package com.intellij.ide.Y.N;

/**
 * Renders the details of a licence record as text (JbaAccountInfoFactory.readLicenseKind).
 */
public final class YI {
}
