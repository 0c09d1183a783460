package com.intellij.ide.bridge.sharing.state;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.ide.bridge.ErrorStrings;
import com.intellij.ide.bridge.FlowFlags;
import com.intellij.ide.bridge.ResourceStrings;
import org.junit.jupiter.api.Test;

class SessionTest {
  // The flag table of the obfuscated control flow is one state under several names: null in a normal run, and
  // once the survey flow sets it (FlowFlags.update) every reader takes the other branch.
  @Test
  void flagTableIsOneStateForEveryName() {
    new Session(1L, null);
    assertNull(Session.getStrings());
    assertNull(ResourceStrings.markers());
    assertNull(ErrorStrings.flags());
    try {
      String[] set = new String[5];
      FlowFlags.update(set);
      assertSame(set, Session.getStrings());
      assertSame(set, ResourceStrings.markers());
      assertSame(set, ErrorStrings.flags());
      assertSame(set, ErrorStrings.get());
      assertSame(set, FlowFlags.current());
    } finally {
      Session.setStrings(null);
    }
    assertNull(FlowFlags.current());
  }
}
