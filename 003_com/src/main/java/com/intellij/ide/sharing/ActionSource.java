package com.intellij.ide.sharing;

/**
 * Source of the actions a shared session offers.
 */
public interface ActionSource {
}
