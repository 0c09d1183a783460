package com.intellij.ide.sharing;

/**
 * A sharing channel's texts (link, description, label) as the sharing dialogs and settings read them.
 */
public interface ChannelSpec {
  String getText();
}
