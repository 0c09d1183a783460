package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface Binder extends Component2 {
}
