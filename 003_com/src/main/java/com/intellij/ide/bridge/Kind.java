package com.intellij.ide.bridge;

/**
 * A sharing component whose source the registry reads.
 */
public interface Kind extends Component2 {
}
