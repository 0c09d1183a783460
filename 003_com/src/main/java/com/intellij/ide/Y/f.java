package com.intellij.ide.Y;

/**
 * The licence state of one session, as the message handlers (K) return it.
 */
public interface f {
}
