// Stands in for the IDE host: a tool window of a project. The host's own tool windows answer only their id, contents and
// decorator; a tool window made by a plug-in implements the rest.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;

public interface ToolWindow {
  String getId();

  /** The contents, or null while the tool window has never been shown. */
  ContentManager getContentManagerIfCreated();

  default Disposable getDisposable() { throw new UnsupportedOperationException(); }
  default Project getProject() { throw new UnsupportedOperationException(); }
  default boolean isDisposed() { return false; }
  default JComponent getComponent() { throw new UnsupportedOperationException(); }
  default ContentManager getContentManager() { throw new UnsupportedOperationException(); }
  default ToolWindowAnchor getAnchor() { throw new UnsupportedOperationException(); }
  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) { throw new UnsupportedOperationException(); }
  default boolean canCloseContents() { return false; }
  default boolean isSplitMode() { return false; }
  default void setSplitMode(boolean split, Runnable runnable) { throw new UnsupportedOperationException(); }
  default ActionCallback getReady(Object requestor) { throw new UnsupportedOperationException(); }
  /**
   * Once contents are created this stays true, since nothing here hides a tool window; in the IDE,
   * hiding makes it false.
   */
  default boolean isVisible() { return getContentManagerIfCreated() != null; }
  default boolean isActive() { return false; }
  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { throw new UnsupportedOperationException(); }
  default void show(Runnable runnable) { throw new UnsupportedOperationException(); }
  default void hide(Runnable runnable) { throw new UnsupportedOperationException(); }
  default void remove() { throw new UnsupportedOperationException(); }
  default boolean isAutoHide() { return false; }
  default void setAutoHide(boolean value) { throw new UnsupportedOperationException(); }
  default ToolWindowType getType() { return ToolWindowType.DOCKED; }
  default void setType(ToolWindowType type, Runnable runnable) { throw new UnsupportedOperationException(); }
  default Icon getIcon() { return null; }
  default void setIcon(Icon icon) { throw new UnsupportedOperationException(); }
  default String getTitle() { return null; }
  default void setTitle(String title) { throw new UnsupportedOperationException(); }
  default String getStripeTitle() { return getId(); }
  default Supplier<String> getStripeTitleProvider() { return this::getStripeTitle; }
  default void setStripeTitle(String title) { throw new UnsupportedOperationException(); }
  default void setStripeTitleProvider(Supplier<String> title) { throw new UnsupportedOperationException(); }
  default boolean isAvailable() { return true; }
  default void setAvailable(boolean value) { throw new UnsupportedOperationException(); }
  default void setAvailable(boolean value, Runnable runnable) { throw new UnsupportedOperationException(); }
  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) { throw new UnsupportedOperationException(); }
  default void setDefaultContentUiType(ToolWindowContentUiType type) { throw new UnsupportedOperationException(); }
  default ToolWindowContentUiType getContentUiType() { return ToolWindowContentUiType.TABBED; }
  default void installWatcher(ContentManager contentManager) { throw new UnsupportedOperationException(); }
  default void addContentManagerListener(ContentManagerListener listener) { throw new UnsupportedOperationException(); }
  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, java.awt.Rectangle floatingBounds) { throw new UnsupportedOperationException(); }
  default void setToHideOnEmptyContent(boolean hideOnEmpty) { throw new UnsupportedOperationException(); }
  default boolean isShowStripeButton() { return true; }
  default void setShowStripeButton(boolean value) { throw new UnsupportedOperationException(); }
  default void showContentPopup(InputEvent inputEvent) { throw new UnsupportedOperationException(); }
  default void setTitleActions(List<? extends AnAction> actions) { throw new UnsupportedOperationException(); }
  default void setAdditionalGearActions(ActionGroup additionalGearActions) { throw new UnsupportedOperationException(); }
  default void setTabActions(AnAction... actions) { throw new UnsupportedOperationException(); }
  default void setTabDoubleClickActions(List<? extends AnAction> actions) { throw new UnsupportedOperationException(); }
}
