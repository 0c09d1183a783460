package com.intellij.ide.Y.N;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.MessageBusConnection;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * One licence session of a connection (Yq, and Y_ through YA): the licence API of its host, its start, the
 * allow/deny and facade callbacks, and its disposal.
 */
public abstract class YN {
  // Never null in a normal run: every caller takes its null branch only as an early return.
  private static final com.intellij.ide.Y.a[] markers = new com.intellij.ide.Y.a[0];

  private final YS facade;
  // Re-evaluates the plug-in licences of this session when plug-ins are loaded or unloaded (YE), until disposal.
  private final MessageBusConnection pluginEvents;

  protected YN(short keyHigh, YS facade, long keyLow) {
    this.facade = facade;
    // The connection is made here and only Z closes it, so a session that is never disposed keeps
    // listening on the application bus.
    pluginEvents = ApplicationManager.getApplication().getMessageBus().connect();
    // The listener key puts keyHigh in the top 16 bits and keyLow's low 48 bits below it, dropping
    // keyLow's top 16. For example, keyHigh 1 and keyLow 5 give 0x0001000000000005, and keyHigh -1
    // fills the top 16 bits with ones.
    pluginEvents.subscribe(DynamicPluginListener.TOPIC, new YE(this, (long) keyHigh << 48 | keyLow << 16 >>> 16));
  }

  public static com.intellij.ide.Y.a[] F_20() {
    return markers;
  }

  protected abstract boolean t(long key);

  public abstract com.intellij.ide.Y.K F_3(long key);

  public abstract com.intellij.ide.Y.L F_4(long key);

  public abstract String F_6(long key);

  public abstract com.intellij.ide.Y.B F_8(long key);

  protected abstract boolean J(long key);

  public abstract void F(long key, com.intellij.ide.Y.p listener);

  protected abstract void F_18(long key);

  protected abstract void l_3(long key);

  // The licensing facade of this session, as its supplier gives it (none when it gives null).
  public Deferred F_19(long key) {
    // The deferred is already complete with whatever get() returned, null included, so awaiting it
    // never suspends.
    return CompletableDeferredKt.CompletableDeferred(facade.get());
  }

  // Releases the session: it stops listening to plug-in events.
  protected void Z(short keyHigh, long keyLow) {
    pluginEvents.disconnect();
  }
}
