package com.intellij.ide.Y.Z;

/**
 * The account data of a signed-in user (JbaAccountInfoFactory.readAccountData); read through the keyed lookup.
 */
public class FB {
}
