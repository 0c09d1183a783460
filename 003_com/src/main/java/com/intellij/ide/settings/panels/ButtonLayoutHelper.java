package com.intellij.ide.settings.panels;

import com.intellij.ide.sharing.ComponentOwner;

/**
 * Builds the asset view of a confirmation panel for the components of one owner.
 */
final class ButtonLayoutHelper {
  private final ComponentOwner owner;

  /**
   * The key is dropped; the owner is kept for building the asset view.
   */
  ButtonLayoutHelper(long key, ComponentOwner owner) {
    this.owner = owner;
  }
}
