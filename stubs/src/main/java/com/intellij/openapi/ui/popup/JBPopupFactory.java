// Stands in for the IDE host: guesses where a popup for a data context goes (at the context component, else nowhere particular).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Component;
import java.awt.Point;

public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() {
    return INSTANCE;
  }

  public RelativePoint guessBestPopupLocation(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    return new RelativePoint(component, new Point(0, component == null ? 0 : component.getHeight()));
  }
}
