// Stands in for the IDE host: a settings page with a stable id.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
