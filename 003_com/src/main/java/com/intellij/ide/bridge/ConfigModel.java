package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface ConfigModel extends Component2 {
}
