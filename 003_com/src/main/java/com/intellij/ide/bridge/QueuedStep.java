package com.intellij.ide.bridge;

/**
 * A survey step that waits in the queue until it is shown.
 */
public interface QueuedStep extends Component2 {
}
