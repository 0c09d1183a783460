package com.intellij.ide.settings.panels;

import com.intellij.ide.settings.Marker;

import javax.swing.JPanel;

/**
 * The detail row view of an item list, and the flag holders of the obfuscated control flow of the settings panels:
 * one static state each, null in a normal run.
 */
final class ReportPair extends JPanel {
  private static Marker[] markers;
  private static Object[] flowMarkers;
  private static com.intellij.ide.license.Marker[] writer;

  static Marker[] getMarkers() {
    return markers;
  }

  // ConfirmationPanel and InviteStep read this state as arrays of their own marker types
  @SuppressWarnings("unchecked")
  static <M> M[] markers() {
    // Unless the stored array was created with the caller's element type, the caller's implicit
    // cast throws ClassCastException; null passes through.
    return (M[])flowMarkers;
  }

  static com.intellij.ide.license.Marker[] getWriter() {
    return writer;
  }
}
