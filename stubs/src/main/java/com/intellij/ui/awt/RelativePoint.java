// Stands in for the IDE host: a point given relative to a component.
package com.intellij.ui.awt;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Point;

public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = point;
  }

  public Component getComponent() {
    return component;
  }

  public Point getPoint() {
    return point;
  }

  public Component getOriginalComponent() {
    return component;
  }

  public Point getOriginalPoint() {
    return point;
  }

  /** The point on the screen; the component must be showing. */
  public Point getScreenPoint() {
    Point result = new Point(point);
    SwingUtilities.convertPointToScreen(result, component);
    return result;
  }
}
