package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface Emitter extends Component2 {
}
