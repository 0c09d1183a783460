package com.intellij.ide.Y.N;

/**
 * A licence record of an account (JbaAccountInfoFactory.readLicense); read through the keyed lookup.
 */
public class Yp {
}
