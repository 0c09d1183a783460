// Stands in for the IDE host: the facade to the IDE's licensing state (its members are reached reflectively; it holds no licence).
package com.intellij.ui;

public class LicensingFacade {
}
