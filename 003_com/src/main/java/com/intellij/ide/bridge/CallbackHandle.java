package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface CallbackHandle extends Component2 {
}
