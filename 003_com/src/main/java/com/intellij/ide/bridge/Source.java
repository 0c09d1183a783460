package com.intellij.ide.bridge;

/**
 * The source of a bridge: its items, its busy state and its status.
 */
public interface Source extends Component2 {
}
