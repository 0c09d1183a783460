package com.intellij.ide.sharing;

import com.intellij.ide.bridge.Component2;

/**
 * The panel component whose actions a sharing component binds.
 */
public interface ActionPanel extends Component2 {
}
