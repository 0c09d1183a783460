// Stands in for the IDE host: told of the contents added to and removed from a tool window.
package com.intellij.ui.content;

public interface ContentManagerListener {
}
