// Stands in for the IDE host: the sort weight of a settings page.
package com.intellij.openapi.options.ex;

public interface Weighted {
  int getWeight();
}
