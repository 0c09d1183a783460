package com.intellij.ide.remote;

import com.intellij.sessions.state.Asset;

/**
 * An asset that is checked before it counts.
 */
public interface Badge extends Asset {
}
