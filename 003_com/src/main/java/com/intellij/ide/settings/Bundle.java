package com.intellij.ide.settings;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The settings panels' message bundle: the text of a key, formatted with its parameters; a key without a text is
 * returned as it is.
 */
public final class Bundle {
  private Bundle() {
  }

  public static String message(long key, String name, Object[] params) {
    String pattern;
    try {
      pattern = ResourceBundle.getBundle("messages.SettingsBundle").getString(name);
    }
    catch (MissingResourceException e) {
      pattern = name;
    }
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
