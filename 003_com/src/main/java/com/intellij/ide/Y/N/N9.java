package com.intellij.ide.Y.N;

/**
 * The bridge object the licensing host stores in a static field when it is created (Yc's constructor).
 */
final class N9 {
}
