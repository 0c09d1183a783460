package com.intellij.ide.bridge;

/**
 * A survey step run by a handler.
 */
public interface HandlerStep extends Component2 {
}
