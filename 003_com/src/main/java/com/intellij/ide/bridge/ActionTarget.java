package com.intellij.ide.bridge;

/**
 * A sharing component whose panel offers its action directly or after a confirmation.
 */
public interface ActionTarget extends Component2 {
}
