package com.jetbrains.Y.F;

/**
 * A sign-in provider of the account service (JbaAccountInfoFactory.readOAuthProvider); read through the keyed lookup.
 */
public class FB {
}
