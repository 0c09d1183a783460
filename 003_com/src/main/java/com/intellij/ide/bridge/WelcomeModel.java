package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface WelcomeModel extends Component2 {
}
