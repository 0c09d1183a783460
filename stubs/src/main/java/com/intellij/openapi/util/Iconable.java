// Stands in for the IDE host: an object that has an icon.
package com.intellij.openapi.util;

import javax.swing.Icon;

public interface Iconable {
  Icon getIcon(int flags);
}
