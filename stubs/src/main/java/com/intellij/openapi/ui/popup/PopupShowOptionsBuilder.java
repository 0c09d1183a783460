// Stands in for the IDE host: where a popup is shown: at an anchor of its owner component, or at a point on the screen.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public class PopupShowOptionsBuilder {
  public enum Anchor { TOP_LEFT, CENTER, BOTTOM_LEFT }

  public record PopupShowOptions(Component owner, Anchor ownerAnchor, Anchor popupAnchor, int screenX, int screenY) {
    public Component getOwner() { return owner; }
    public Anchor getOwnerAnchor() { return ownerAnchor; }
    public Anchor getPopupAnchor() { return popupAnchor; }
    public int getScreenX() { return screenX; }
    public int getScreenY() { return screenY; }
  }

  private Component owner;
  private Anchor ownerAnchor;
  private Anchor popupAnchor = Anchor.TOP_LEFT;
  private int screenX;
  private int screenY;

  public PopupShowOptionsBuilder withOwner(Component owner, Anchor ownerAnchor, Anchor popupAnchor) {
    this.owner = owner;
    this.ownerAnchor = ownerAnchor;
    this.popupAnchor = popupAnchor;
    return this;
  }

  public PopupShowOptionsBuilder withScreenXY(Component owner, int x, int y) {
    this.owner = owner;
    this.screenX = x;
    this.screenY = y;
    return this;
  }

  public PopupShowOptions build() {
    return new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY);
  }
}
