package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface Controller extends Component2 {
}
