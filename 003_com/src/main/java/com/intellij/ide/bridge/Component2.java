package com.intellij.ide.bridge;

import com.intellij.ide.sharing.ClientState;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A component of the sharing UI: typed values keyed by ResourceStrings, with subscriptions.
 */
public interface Component2 {
  ClientState invokeRemote(long key);

  /**
   * writeValue and readValue use the same ResourceStrings key, but readValue takes its key split
   * into two parts.
   */
  void writeValue(ResourceStrings string, Object value, long key);

  Object readValue(ResourceStrings string, short keyHigh, long keyLow);

  /**
   * Each chain or subscribe call returns a Chain, which the caller closes to stop it.
   */
  Chain chain(ResourceStrings string, ResourceStrings string2, long key, Function mapper);

  Chain chainBi(ResourceStrings string, ResourceStrings string2, ResourceStrings string3, short keyHigh, BiFunction mapper, long keyLow);

  Chain subscribe(ResourceStrings string, Consumer consumer, long key);

  Chain subscribeWith(ResourceStrings string, long key, ResourceStrings string2, Consumer consumer);
}
