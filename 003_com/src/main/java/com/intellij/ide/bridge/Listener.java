package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface Listener extends Component2 {
}
