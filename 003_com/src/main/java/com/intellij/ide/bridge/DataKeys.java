/*
 * Holds one final static ResourceStrings instance per value type, each built once when the class
 * initializes, so every reference to a field reads the same shared object.
 */
package com.intellij.ide.bridge;

import com.intellij.account.model.Asset;
import com.intellij.ide.eventlog.Change;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.sharing.ActionPanel;

/**
 * Shared typed key instances, one field per kind of value.
 */
public final class DataKeys {
  public static final ResourceStrings<ActionPanel> FILE_SYSTEM = new ResourceStrings<>();

  /**
   * These four fields share the ActionGroup type and are built with no arguments, so only the
   * instance itself, not its type, tells them apart.
   */
  public static final ResourceStrings<ActionGroup> FW_STATE = new ResourceStrings<>();

  public static final ResourceStrings<ActionGroup> FW_LAYOUT = new ResourceStrings<>();

  public static final ResourceStrings<ActionGroup> FW_VIEW = new ResourceStrings<>();

  public static final ResourceStrings<ActionGroup> FW_ROOT = new ResourceStrings<>();

  /**
   * The type argument is itself generic, holding an ActionListenerHost of Asset.
   */
  public static final ResourceStrings<ActionListenerHost<Asset>> ACTIONS_LIST = new ResourceStrings<>();

  public static final ResourceStrings<Change> TREE_STATE = new ResourceStrings<>();

  public static final ResourceStrings<Asset> ACTION_GROUP = new ResourceStrings<>();

  public static final ResourceStrings<Runnable> CLEANUP_TASK = new ResourceStrings<>();

  public static final ResourceStrings<ClientSession> SERVICE_HOST = new ResourceStrings<>();

  public static final ResourceStrings<String> HELP_TOPIC = new ResourceStrings<>();
}
