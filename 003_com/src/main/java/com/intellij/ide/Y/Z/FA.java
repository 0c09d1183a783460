package com.intellij.ide.Y.Z;

/**
 * The action of a licence notice; its constants are reached through the keyed lookup.
 */
public class FA {
}
