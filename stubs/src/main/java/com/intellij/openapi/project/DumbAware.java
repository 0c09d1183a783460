// Stands in for the IDE host: marks an action or extension that may run while indexes are being built.
package com.intellij.openapi.project;

public interface DumbAware {
}
