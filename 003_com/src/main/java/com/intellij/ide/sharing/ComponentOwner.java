package com.intellij.ide.sharing;

import com.intellij.account.model.Asset;
import com.intellij.ide.remote.ClientSession;

/**
 * Owns the components a panel builds for a session: the texts of its sessions and assets.
 */
public interface ComponentOwner {
  /**
   * Key argument positions differ per method; short-keyed ones split the key in two.
   */
  String resolveText(short keyHigh, ClientSession session, long keyLow);

  String findText(long key, ClientSession session);

  String fetchValue(Asset asset, long key);

  String buildLabel(long key, Asset asset);

  String formatDate(long key, Asset asset);

  String readText(short keyHigh, Asset asset, long keyLow);

  String describe(long key, Asset asset);

  String formatWithOptions(long key, Asset asset, ClientSession session);
}
