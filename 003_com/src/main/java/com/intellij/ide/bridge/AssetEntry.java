package com.intellij.ide.bridge;

/**
 * One asset of a session list.
 */
public interface AssetEntry extends Component2 {
}
