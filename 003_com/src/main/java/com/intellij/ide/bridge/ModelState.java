package com.intellij.ide.bridge;

/**
 * The state of a sharing component as its settings panel reads and writes it.
 */
public interface ModelState extends Component2 {
}
