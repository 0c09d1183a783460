package com.intellij.ide.bridge;

/**
 * A session-list component with a selection.
 */
public interface SelectableComponent extends Component2 {
}
