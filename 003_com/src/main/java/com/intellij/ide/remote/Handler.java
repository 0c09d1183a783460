package com.intellij.ide.remote;

import com.intellij.account.model.Asset;
import com.intellij.ide.sharing.ChannelSpec;

import java.util.List;

/**
 * The dialogs and texts of the sharing and licence flows (ErrorReporter is the implementation).
 */
public interface Handler {
  /**
   * Every method except getHelper and getKeyLabel takes the ClientSession the dialog or text is
   * for. The short and long key arguments sit in different positions from method to method, so
   * check each signature when calling.
   */
  void showError(ClientSession session, long key);

  void showThrowableError(ClientSession session, StoreException error, short keyHigh, long key);

  List collectDetails(long key, ClientSession session, Asset asset);

  RemoteHandle showChoice(ClientSession session, long key, boolean flag, boolean b);

  boolean confirm(ClientSession session, long key, boolean flag, boolean b);

  void showErrorWithLink(long key, ClientSession session, boolean flag, boolean b);

  String getTitle(ClientSession session, boolean b, long key);

  String getDescription(ClientSession session, boolean b, long key);

  String getLabel(short keyHigh, ClientSession session, boolean b, long key);

  String getLinkText(ClientSession session, boolean b, long key);

  String getVendor(ClientSession session, boolean b, long key);

  ChannelSpec getHelper(long key);

  String getVersion(long key, ClientSession session);

  String getBuildTag(ClientSession session, long key);

  String getFeedbackUrl(ClientSession session, long key);

  String formatLink(short keyHigh, ClientSession session, String url, long key);

  String getKeyLabel(String key, long keyLow);
}
