// Stands in for the IDE host: collects a chooser popup's settings for a list, table or tree; createPopup() makes the popup
// over the chooser component.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private final List<JBPopupListener> listeners = new ArrayList<>();
  private final Map<KeyStroke, ActionListener> keyboardActions = new LinkedHashMap<>();
  private final List<KeyStroke> additionalChooseKeystrokes = new ArrayList<>();
  private String title;
  private String adText;
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<? extends T>> itemsChosenCallback;
  private Runnable itemChosenRunnable;
  private Consumer<? super T> itemSelectedCallback;
  private Function<? super T, String> itemsNamer;
  private JComponent southComponent;
  private JComponent eastComponent;
  private Computable<Boolean> cancelCallback;
  private Component[] focusOwners = new Component[0];
  private int visibleRowCount = 15;
  private boolean requestFocus = true;
  private boolean autoselectOnMouseMove = true;
  private boolean autoPackHeightOnFiltering = true;
  private boolean closeOnEnter = true;

  public PopupChooserBuilder(JTable table) {
    this.chooserComponent = table;
  }

  public PopupChooserBuilder(JList<T> list) {
    this.chooserComponent = list;
  }

  public PopupChooserBuilder(JTree tree) {
    this.chooserComponent = tree;
  }

  public PopupChooserBuilder<T> setTitle(String title) { this.title = title; return this; }

  @Override
  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { itemChosenCallback = callback; return this; }

  @Override
  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<? extends T>> callback) { itemsChosenCallback = callback; return this; }

  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) { itemChosenRunnable = runnable; return this; }

  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { southComponent = cmp; return this; }

  /**
   * Like the other setters here that only return this, this one ignores its argument, whereas the
   * IDE's builder keeps the setting for the popup.
   */
  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { return this; }

  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; return this; }

  public PopupChooserBuilder<T> setResizable(boolean forceResizable) { return this; }

  public PopupChooserBuilder<T> setMovable(boolean forceMovable) { return this; }

  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { return this; }

  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { return this; }

  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) { return this; }

  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { return this; }

  public PopupChooserBuilder<T> setMinSize(Dimension dimension) { if (dimension != null) chooserComponent.setMinimumSize(dimension); return this; }

  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) {
    keyboardActions.put(keyStroke, actionListener);
    return this;
  }

  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { return this; }

  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { cancelCallback = callback; return this; }

  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { return this; }

  public PopupChooserBuilder<T> setSettingButton(Component button) { return this; }

  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { listeners.add(listener); return this; }

  @SuppressWarnings("unchecked")
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) { itemsNamer = (Function<? super T, String>)(Function<?, String>)namer; return this; }

  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { itemsNamer = namer; return this; }

  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { return this; }

  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { return this; }

  @Override
  public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    if (chooserComponent instanceof JList<?> list) list.setSelectionMode(selection);
    return this;
  }

  @Override
  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    if (chooserComponent instanceof JList<?> list) list.setSelectedValue(preselection, shouldScroll);
    return this;
  }

  @Override
  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) { itemSelectedCallback = c; return this; }

  @Override
  public IPopupChooserBuilder<T> setFont(Font f) { chooserComponent.setFont(f); return this; }

  @Override
  @SuppressWarnings("unchecked")
  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    if (chooserComponent instanceof JList<?> list) ((JList<T>)list).setCellRenderer(renderer);
    return this;
  }

  /** The popup over the chooser component (with the south and east components around it). */
  @Override
  public JBPopup createPopup() {
    // Only the title, focus request and listeners reach the popup; the chosen and selected
    // callbacks, keyboard actions, cancel callback and ad text are dropped, unlike in the IDE's
    // builder.
    JPanel contentPane = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(contentPane, chooserComponent);
    if (southComponent != null) contentPane.add(southComponent, BorderLayout.SOUTH);
    if (eastComponent != null) contentPane.add(eastComponent, BorderLayout.EAST);
    AbstractPopup popup = new AbstractPopup(contentPane);
    if (title != null) popup.setCaption(title);
    popup.setRequestFocus(requestFocus);
    listeners.forEach(popup::addListener);
    return popup;
  }

  /**
   * This is null in this stub, unlike the IDE's builder, which gives an updater of the shown list.
   */
  public GenericListComponentUpdater<T> getBackgroundUpdater() { return null; }

  @Override
  public IPopupChooserBuilder<T> withHintUpdateSupply() { return this; }

  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) {
    if (keyStroke != null) additionalChooseKeystrokes.add(keyStroke);
    return this;
  }

  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { return this; }

  public PopupChooserBuilder<T> setAdText(String ad) { adText = ad; return this; }

  @Override
  public IPopupChooserBuilder<T> setAccessibleName(String title) { chooserComponent.getAccessibleContext().setAccessibleName(title); return this; }

  public int getVisibleRowCount() { return visibleRowCount; }

  @Override
  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) { this.visibleRowCount = visibleRowCount; return this; }

  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { this.closeOnEnter = closeOnEnter; return this; }

  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { this.focusOwners = focusOwners; return this; }

  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { adText = ad; return this; }

  public Function<? super T, String> getItemsNamer() { return itemsNamer; }

  public JComponent getChooserComponent() { return chooserComponent; }

  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { eastComponent = cmp; return this; }

  public PopupChooserBuilder<T> setAlpha(float alpha) { return this; }

  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { return this; }

  public JComponent getPreferableFocusComponent() { return chooserComponent; }

  protected void addCenterComponentToContentPane(JPanel contentPane, JComponent component) {
    contentPane.add(component, BorderLayout.CENTER);
  }

  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { autoselectOnMouseMove = doAutoSelect; return this; }

  public boolean isAutoselectOnMouseMove() { return autoselectOnMouseMove; }

  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { return this; }

  @Override
  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { return this; }

  @Override
  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering; return this; }

  public boolean isAutoPackHeightOnFiltering() { return autoPackHeightOnFiltering; }
}
