package com.intellij.ide.bridge;

/**
 * The page of the sharing dialog that reports whether it is ready.
 */
public interface ReadyDialogPageHandler extends Component2 {
}
