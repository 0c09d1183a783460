package com.intellij.ide.remote.sharing.bridge;

import com.intellij.ide.bridge.Component2;

/**
 * A sharing component made of others.
 */
public interface CompositeComponent extends Component2 {
}
