package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface Mapper extends Component2 {
}
