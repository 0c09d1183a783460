package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface Provider extends Component2 {
}
