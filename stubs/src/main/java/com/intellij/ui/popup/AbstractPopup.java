// Stands in for the IDE host: a popup over a content component. Every way of showing it ends in show(Component); closing
// tells its listeners and runs its final runnable. No window is opened.
package com.intellij.ui.popup;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.ui.popup.StackingPopupDispatcher;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;

import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbstractPopup implements JBPopup, Disposable {
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private final JComponent content;
  private String caption;
  private String adText;
  private Runnable finalRunnable;
  private boolean requestFocus;
  private boolean speedSearchAlwaysShown;
  private String speedSearchEmptyText;
  private Dimension size;
  private boolean visible;
  private boolean disposed;
  private boolean ok;
  private Component owner;

  public AbstractPopup() {
    this(new JPanel());
  }

  public AbstractPopup(JComponent content) {
    this.content = content;
  }

  public void addListener(JBPopupListener listener) {
    listeners.add(listener);
  }

  public void removeListener(JBPopupListener listener) {
    listeners.remove(listener);
  }

  /**
   * The alignment is ignored in this stub; the IDE's popup uses it to place the text.
   */
  public void setAdText(String s, int alignment) {
    adText = s;
  }

  public CaptionPanel getTitle() {
    if (caption == null) return new CaptionPanel();
    TitlePanel panel = new TitlePanel(null, null);
    panel.setText(caption);
    return panel;
  }

  public void setCaption(String title) {
    caption = title;
  }

  public boolean isModalContext() {
    return false;
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    this.finalRunnable = finalRunnable;
  }

  public void setRequestFocus(boolean requestFocus) {
    this.requestFocus = requestFocus;
  }

  public void setMinimumSize(Dimension size) {
    if (size != null) content.setMinimumSize(size);
  }

  public void setSpeedSearchAlwaysShown() {
    speedSearchAlwaysShown = true;
  }

  public void setSpeedSearchEmptyText(String text) {
    speedSearchEmptyText = text;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isPersistent() {
    return false;
  }

  public void showInCenterOf(Component aComponent) {
    show(aComponent);
  }

  public void showUnderneathOf(Component aComponent) {
    show(aComponent);
  }

  public void showUnderneathOf(Component aComponent, boolean useAlignment) {
    show(aComponent);
  }

  public void show(RelativePoint point) {
    show(point.getComponent());
  }

  public void showInBestPositionFor(DataContext dataContext) {
    show(dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT));
  }

  public void showInBestPositionFor(Editor editor) {
    show(editor.getContentComponent());
  }

  public void showInScreenCoordinates(Component owner, Point point) {
    show(owner);
  }

  public void showInFocusCenter() {
    show(WindowManager.getInstance().getFocusedComponent(getProject()));
  }

  protected void showImpl(PopupShowOptionsBuilder showOptions) {
    show(showOptions.build().getOwner());
  }

  public void showCenteredInCurrentWindow(Project project) {
    show(getCurrentWindow(project));
  }

  /** Shows the popup for [owner]: listeners hear beforeShown, then it is visible until cancelled. */
  public void show(@NotNull Component owner) {
    if (!canShow()) return;
    this.owner = owner;
    beforeShow();
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    StackingPopupDispatcher.getInstance().onPopupShown(this);
    visible = true;
  }

  protected void beforeShow() {
  }

  public boolean canShow() {
    return !visible && !disposed;
  }

  public JComponent getContent() {
    return content;
  }

  public JComponent getComponent() {
    return content;
  }

  public Project getProject() {
    // Always null in this stub, unlike the IDE's popup, which returns the project it was created
    // for.
    return null;
  }

  public static Window getCurrentWindow(Project project) {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public Dimension getSize() {
    return size;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  public void cancel() {
    cancel(null);
  }

  /** Closes a shown popup: listeners hear onClosed, then the final runnable runs. */
  public void cancel(InputEvent e) {
    if (!visible) return;
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    Runnable runnable = finalRunnable;
    if (runnable != null) runnable.run();
  }

  public void pack(boolean width, boolean height) {
    Dimension preferred = content.getPreferredSize();
    Dimension current = size == null ? preferred : size;
    size = new Dimension(width ? preferred.width : current.width, height ? preferred.height : current.height);
  }

  @Override
  public void dispose() {
    cancel(null);
    disposed = true;
  }

  public boolean isDisposed() {
    return disposed;
  }

  public Point getBestPositionFor(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    return component == null ? new Point() : new Point(0, component.getHeight());
  }

  public boolean isFocused() {
    return visible && requestFocus;
  }

  /**
   * Does nothing in this stub; the IDE's popup moves its window back inside the screen.
   */
  public void moveToFitScreen() {
  }

  public boolean isNativePopup() {
    return false;
  }
}
