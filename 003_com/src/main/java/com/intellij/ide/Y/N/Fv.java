package com.intellij.ide.Y.N;

/**
 * The licence list of an account (JbaAccountInfoFactory.readLicenseList); read through the keyed lookup.
 */
public class Fv {
}
