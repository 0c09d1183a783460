package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface ActionGroup extends Component2 {
}
