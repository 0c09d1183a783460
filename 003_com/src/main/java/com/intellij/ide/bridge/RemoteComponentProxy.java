/*
 * Routes the operations of a Controller for remote client sessions through reflective calls, and
 * opens pages in the browser for the current session. Each method takes a long key or a short and
 * long pair, derives more keys from it by XOR with constants, and uses them to resolve the Method
 * or Field for each step through ReflectionAccess. The constructor stores the marker, the shared
 * session-to-component map, the frontend Session and the ChannelConfig, then runs two reflective
 * calls on the new instance in a fixed order. refreshState fills a series of properties through
 * one shared setter, builds a Component2 for each ClientSession, picks which session is selected
 * and wires listeners and action panels onto components. hasCompatiblePlugin tests whether any
 * installed plugin's product code matches a session. Every method turns a reflective
 * InvocationTargetException back into the callee's own exception and rethrows any Throwable
 * unchecked.
 */
package com.intellij.ide.bridge;

import com.intellij.account.model.Asset;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.Handler;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.consent.ChannelConfig;
import com.intellij.ide.eventlog.Change;
import com.intellij.ide.sharing.ActionPanel;
import com.intellij.ide.sharing.ClientHandle;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.remote.sharing.Session;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class RemoteComponentProxy extends RemoteSessionProxy implements Controller {
  /**
   * Assigned only at the end of the static initializer, after both string tables are built, so it
   * is still null while the table decoding runs.
   */
  private static final Logger LOG;
  private final @NotNull Marker marker;
  /**
   * Holds the map passed to the constructor itself, so entries that the caller adds or removes are
   * seen here and the reverse.
   */
  private final Map<ClientSession, Component2> stateMap;
  private final Session frontend;
  private final ChannelConfig model;

  /**
   * Obtained from the application-wide pooled executor service, which is shared across the IDE, so
   * an instance neither owns it nor shuts it down.
   */
  private final Executor executor = AppExecutorUtil.getAppExecutorService();

  /**
   * Twelve interned strings produced by the static initializer; decryptString reads them by slot
   * and never writes to them.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled cache parallel to stringTable: slot i stays null until decryptString first
   * decodes entry i, then keeps the interned result for later calls.
   */
  private static final String[] stringCache2;

  // Decodes the encrypted string table in two blocks.
  static {
    // One array receives the chunks of both blocks, because count keeps running across the two
    // passes, so the two blocks together must produce at most twelve chunks.
    String[] table = new String[12];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // A char literal widened to int: '+' has code 43, so the first chunk of the first block is 43
    // characters long.
    int chunkLength = '+';
    // Starts at -1 because the loop increments index before each substring; later that same
    // increment steps over the length character that sits between chunks.
    int index = -1;
    int seed = 123;
    boolean lastBlock = false;
    while (true) {
      // Trace with a first length of 43: index goes from -1 to 0, chars 0 to 42 form the chunk,
      // index becomes 43, the char at 43 gives the next length, and the next pass starts reading
      // at 44.
      index++;
      char[] chunk = data.substring(index, index + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // Picks one of seven masks by position modulo 7, so the mask pattern repeats every seven
        // characters of a chunk, starting over at position 0 in each chunk.
        switch (pos % 7) {
          case 0:
            mask = 75;
            break;
          case 1:
            mask = 108;
            break;
          case 2:
            mask = 45;
            break;
          case 3:
            mask = 49;
            break;
          case 4:
            mask = 34;
            break;
          case 5:
            mask = 95;
            break;
          default:
            mask = 52;
            break;
        }
        // Each character is XORed with the block seed combined with the position mask; applying
        // the same XOR again would give back the input, so decoding needs no separate inverse
        // step.
        chunk[pos] = (char)(chunk[pos] ^ (seed ^ mask));
        pos++;
      }
      while (pos < chunk.length);
      // Interning makes decoded values identical to equal string literals elsewhere in the JVM, so
      // reference comparison with them also holds.
      table[count++] = new String(chunk).intern();
      // Moves index past the chunk just read; if data remains, the character now at index gives
      // the next chunk length and the loop goes on within the same block.
      if ((index += chunkLength) < dataLength) {
        chunkLength = data.charAt(index);
        continue;
      }
      // Ends the loop only after the second block, so the first exhausted block always falls
      // through to the reset below instead.
      if (lastBlock) {
        break;
      }
      // Resets the reader for the second block with its own starting length and seed; setting
      // lastBlock here limits the whole loop to exactly two blocks.
      data = "";
      dataLength = "".length();
      chunkLength = '\u0010';
      index = -1;
      seed = 29;
      lastBlock = true;
    }
    stringTable = table;
    stringCache2 = new String[12];
    // Placed after the tables are complete, so any failure while decoding stops class
    // initialization before a logger is ever created.
    LOG = Logger.getInstance(RemoteComponentProxy.class);
  }

  /**
   * The long key parameter, not the other arguments, drives every reflective lookup; it is XORed
   * with fixed constants to give a distinct key for the superclass and for each of the two calls
   * below.
   */
  RemoteComponentProxy(@NotNull Marker marker,
                       @NotNull ChannelConfig channelConfig,
                       @NotNull Session session,
                       @NotNull long key,
                       @NotNull Map stateMap) throws IllegalAccessException {
    // The superclass receives a derived key and a ClientState read from a static field (get(null)
    // works only on a static field); this happens before any field of this class is set.
    super(key ^ 0x151e92fa995L, (ClientState)ReflectionAccess.field(3113462369572832863L, key).get(null));
    // Both derived keys are computed before the try block because each feeds ReflectionAccess.args
    // for its own call.
    long initKey = key ^ 0x4350ae7a397cL;
    long updateKey = key ^ 0x9418612b5a1L;
    try {
      // Fields are set before either reflective call runs, so anything those calls read from this
      // instance is already in place.
      this.marker = marker;
      this.stateMap = stateMap;
      this.frontend = session;
      this.model = channelConfig;
      Object[] initArgs = ReflectionAccess.args(initKey);
      Method initMethod = ReflectionAccess.method(3064269494773219051L, key);
      try {
        // Runs before the second call; if it throws, the second call never happens and the
        // constructor fails with that exception.
        initMethod.invoke(this, initArgs);
      }
      catch (InvocationTargetException e) {
        // Rethrows the exception raised inside the invoked method rather than the reflection
        // wrapper, so callers see the real cause and type.
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectionAccess.args(updateKey);
      Method updateMethod = ReflectionAccess.method(3064314974192332080L, key);
      try {
        updateMethod.invoke(this, updateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // Checked exceptions from reflection, including IllegalAccessException, leave the
      // constructor unchanged but without being wrapped.
      throw rethrow(t);
    }
  }

  @Override
  public void dispose(long key) {
    try {
      long argKey = key ^ 0x707b7d6fff21L;
      Object target = ReflectionAccess.field(1979476417982237147L, key).get(this);
      Object[] args = ReflectionAccess.args(argKey, null);
      Method method = ReflectionAccess.method(1881617355516312518L, key);
      try {
        method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void initialize(short keyPrefix, long keySuffix) {
    try {
      // Rebuilds a 64-bit key from a 16-bit prefix and a 48-bit suffix: the suffix's top 16 bits
      // are cleared by the shift pair, then the prefix fills them, so prefix 1 with suffix 5 gives
      // 0x0001_0000_0000_0005; a negative prefix still works because its sign bits land only in
      // the top 16.
      long key = (long)keyPrefix << 48 | keySuffix << 16 >>> 16;
      // Arguments are the value of an instance field, a derived key, the literal true and null, in
      // that order; the resolved method is static, as the null receiver below shows.
      Object[] args = ReflectionAccess.args(ReflectionAccess.field(491677781749077105L, key).get(this),
                                            key ^ 0x7f91c7130141L, true, null);
      Method method = ReflectionAccess.method(554079624971908826L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void handleEvent(short keyPrefix, long keySuffix) {
    try {
      long key = (long)keyPrefix << 48 | keySuffix << 16 >>> 16;
      long checkKey = key ^ 0x4127b80e7e74L;
      long notifyKey = key ^ 0x5b51d7c799efL;
      // Splits notifyKey back into a 16-bit prefix and a 48-bit suffix so it can be passed to a
      // method taking the same short and long pair, which rebuilds it as at the top of this
      // method.
      int notifyPrefix = (int)(notifyKey >>> 48);
      long notifySuffix = notifyKey << 16 >>> 16;
      long applyKey = key ^ 0x706eac24da5cL;
      int applyPrefix = (int)(applyKey >>> 48);
      long applySuffix = applyKey << 16 >>> 16;
      String[] flags = ErrorStrings.flags();
      Session session;
      try {
        session = (Session)ReflectionAccess.field(-7381954922064493438L, key).get(this);
        // ErrorStrings.flags() is read once per call and decides the branch; the check and notify
        // steps run only when it returns null.
        if (flags == null) {
          Object[] checkArgs = ReflectionAccess.args(checkKey);
          Method checkMethod = ReflectionAccess.method(-7381971165512276184L, key);
          boolean ready;
          try {
            ready = (Boolean)checkMethod.invoke(session, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A false readiness result ends the call before both the notify and the apply steps.
          if (!ready) {
            return;
          }
          Object target = ReflectionAccess.field(-7385388282822685918L, key).get(this);
          Object[] notifyArgs = ReflectionAccess.args((short)notifyPrefix, notifySuffix);
          Method notifyMethod = ReflectionAccess.method(-7429616998631235939L, key);
          try {
            notifyMethod.invoke(target, notifyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The session field is read again after the notify call, so if that call replaced it,
          // the apply step uses the new value.
          session = (Session)ReflectionAccess.field(-7381954922064493438L, key).get(this);
        }
      }
      catch (IllegalStateException e) {
        // Only IllegalStateException from the check and notify block is caught here; unwrapState
        // returns it unchanged, so it is rethrown with its original message and stack.
        throw unwrapState(e);
      }
      Object[] applyArgs = ReflectionAccess.args((short)applyPrefix, applySuffix);
      Method applyMethod = ReflectionAccess.method(-7383037984003178181L, key);
      try {
        // The apply step is invoked on the session object with the rebuilt key halves; it runs on
        // both the flags-null path and the flags-set path.
        applyMethod.invoke(session, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void openUrl(long key) {
    try {
      Object target = ReflectionAccess.field(-3695484210245302311L, key).get(this);
      Object[] taskArgs = ReflectionAccess.args((Runnable)() -> {
        try {
          // The lambda receives no key, so it uses a fixed lookup key and derives its own argument
          // key from it.
          long lookupKey = 91371185375553L;
          long urlKey = lookupKey ^ 0x639a52740dfeL;
          // Any Exception from getting the URL or opening the browser is logged as an error
          // through the Logger read from a static field and goes no further; other Throwables
          // reach the outer catch and are rethrown.
          try {
            Object[] urlArgs = ReflectionAccess.args(urlKey);
            Method urlMethod = ReflectionAccess.method(798901579667963103L, lookupKey);
            String url;
            try {
              // The URL comes from a static method; BrowserUtil.browse then opens it in the system
              // browser.
              url = (String)urlMethod.invoke(null, urlArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            BrowserUtil.browse(url);
          }
          catch (Exception e) {
            ((Logger)ReflectionAccess.field(755373694826306495L, lookupKey).get(null)).error(e);
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // Only scheduling can fail in this outer part; failures inside the Runnable happen later and
      // follow the lambda's own handling.
      Method method = ReflectionAccess.method(-3605787984994192371L, key);
      try {
        method.invoke(target, taskArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up a ClientSession from an instance field and, when key is positive, returns quietly if
   * there is none or if the owner check on it returns true; otherwise it throws an
   * IllegalStateException.
   */
  private void findEntry(long key) {
    try {
      long argKey = key ^ 0x6c79f565105dL;
      Object target = ReflectionAccess.field(1439264460758634229L, key).get(this);
      Object[] args = ReflectionAccess.args(argKey);
      Method method = ReflectionAccess.method(1357939233799275189L, key);
      ClientSession session;
      try {
        session = (ClientSession)method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = session;
      // The sign of the key chooses the path; with a positive key, a null session ends the method
      // with no error.
      if (key > 0L) {
        if (value == null) {
          return;
        }
        Object owner = ReflectionAccess.field(1439215039135259221L, key).get(this);
        Object[] checkArgs = ReflectionAccess.args(session);
        Method checkMethod = ReflectionAccess.method(1243745344058291426L, key);
        try {
          // The owner check receives the session and must return a Boolean, since the result is
          // unboxed below.
          value = checkMethod.invoke(owner, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean present = (Boolean)value;
      if (present) {
        return;
      }
      // The message comes from decryptString, whose slot depends on the key, so the same call site
      // can yield different messages for different keys.
      throw unwrapState(new IllegalStateException(
        decryptString(-1256305950 + -(char)-17366, -1256305950 + -(char)-15861, (int)key)));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the view state from scratch: sets two properties from queried values, binds a
   * component factory, attaches listeners to the selected view, publishes the session list,
   * chooses the selection, and finally binds a handle and action panels before registering this
   * instance.
   */
  private void refreshState(long key) {
    try {
      long primaryQueryKey = key ^ 0x18b66218ff74L;
      // propertyKey and handleBindKey below use the same constant, as do changeKey and actionKey,
      // so each pair holds equal values.
      long propertyKey = key ^ 0x65bc9a4b4581L;
      long secondaryQueryKey = key ^ 0x487af7fbb1e1L;
      long bindKey = key ^ 0x52c5bebe7992L;
      long selectionQueryKey = key ^ 0x2668dd0d9c80L;
      long listenerKey = key ^ 0x206269425ab7L;
      long changeKey = key ^ 0x70a87530cb77L;
      long fallbackQueryKey = key ^ 0x2235353b8d8eL;
      long compatibilityKey = key ^ 0x43a87b7d179eL;
      long handleKey = key ^ 0x42c5d01b9fefL;
      long componentKey = key ^ 0x4bdd18efcb00L;
      int componentPrefix = (int)(componentKey >>> 48);
      long componentSuffix = componentKey << 16 >>> 16;
      long handleBindKey = key ^ 0x65bc9a4b4581L;
      long actionKey = key ^ 0x70a87530cb77L;
      long registerKey = key ^ 0x52ff1be2fc67L;

      // The property descriptor comes from a static field (get(null)) while the value source is an
      // instance field; the same source field is read again for the secondary value and for the
      // final registration.
      Object primaryProperty = ReflectionAccess.field(-7034045048202352916L, key).get(null);
      Object primarySource = ReflectionAccess.field(-6977252199150154360L, key).get(this);
      Object[] primaryQueryArgs = ReflectionAccess.args(primaryQueryKey);
      Method primaryQueryMethod = ReflectionAccess.method(-7038055231372642847L, key);
      Object primaryRaw;
      try {
        primaryRaw = primaryQueryMethod.invoke(primarySource, primaryQueryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryConvertArgs = ReflectionAccess.args(primaryRaw);
      // The same converter id is used for both the primary and the secondary raw values, so both
      // pass through one static conversion.
      Method primaryConvertMethod = ReflectionAccess.method(-7030930203516116700L, key);
      Object primaryValue;
      try {
        primaryValue = primaryConvertMethod.invoke(null, primaryConvertArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primarySetArgs = ReflectionAccess.args(primaryProperty, primaryValue, propertyKey);
      // This setter id recurs for every property written in this method, always with propertyKey
      // as the last argument, so all property writes go through one method.
      Method primarySetMethod = ReflectionAccess.method(-7049118295950223335L, key);
      try {
        primarySetMethod.invoke(this, primarySetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Read once here and reused by every later branch of this method, including the early return
      // near the end.
      String[] flags = ErrorStrings.flags();
      Object secondaryProperty = ReflectionAccess.field(-7031145446515050169L, key).get(null);
      Object secondarySource = ReflectionAccess.field(-6977252199150154360L, key).get(this);
      Object[] secondaryQueryArgs = ReflectionAccess.args(secondaryQueryKey);
      Method secondaryQueryMethod = ReflectionAccess.method(-7047071255063924504L, key);
      Object secondaryRaw;
      try {
        secondaryRaw = secondaryQueryMethod.invoke(secondarySource, secondaryQueryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryConvertArgs = ReflectionAccess.args(secondaryRaw);
      Method secondaryConvertMethod = ReflectionAccess.method(-7030930203516116700L, key);
      Object secondaryValue;
      try {
        secondaryValue = secondaryConvertMethod.invoke(null, secondaryConvertArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondarySetArgs = ReflectionAccess.args(secondaryProperty, secondaryValue, propertyKey);
      Method secondarySetMethod = ReflectionAccess.method(-7049118295950223335L, key);
      try {
        secondarySetMethod.invoke(this, secondarySetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Binds two static property descriptors to a factory that maps a ClientSession to a
      // Component2; the factory may run for each session, so it must not depend on locals of this
      // call other than this.
      Object[] bindArgs = ReflectionAccess.args(ReflectionAccess.field(-6979251345594265219L, key).get(null),
                                                ReflectionAccess.field(-6979195967145624517L, key).get(null), bindKey,
                                                (Function<ClientSession, Component2>)session -> {
        try {
          // The lambda cannot see the outer key, so it uses a fixed lookup key for its own field
          // and method lookups.
          long lookupKey = 57114965766316L;
          long prepareKey = lookupKey ^ 0x465fd03caf9cL;
          String[] lambdaFlags = ErrorStrings.flags();
          Object factory = ReflectionAccess.field(-894976472994645448L, lookupKey).get(this);
          Object[] createArgs = ReflectionAccess.args(session);
          Method createMethod = ReflectionAccess.method(-1022527261300824596L, lookupKey);
          Object created;
          try {
            // The factory object is read from an instance field each time the lambda runs, so a
            // later change to that field affects components built afterwards.
            created = createMethod.invoke(factory, createArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Component2 component = (Component2)created;
          // When flags is set, the created component is returned without the extra preparation
          // step.
          if (lambdaFlags != null) {
            return component;
          }
          // Only SelectableComponent instances get the preparation call; other Component2 types
          // are returned as created.
          if (component instanceof SelectableComponent) {
            SelectableComponent selectable = (SelectableComponent)component;
            Object[] prepareArgs = ReflectionAccess.args(prepareKey);
            Method prepareMethod = ReflectionAccess.method(-894459347709025569L, lookupKey);
            try {
              prepareMethod.invoke(selectable, prepareArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return component;
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method bindMethod = ReflectionAccess.method(-7021174924152633967L, key);
      try {
        bindMethod.invoke(this, bindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Reads the selected ClientSession, which may be null; this value feeds both the listener
      // wiring and the later choice of selection.
      Object selectionSource = ReflectionAccess.field(-6979451908126391768L, key).get(this);
      Object[] selectionArgs = ReflectionAccess.args(selectionQueryKey);
      Method selectionMethod = ReflectionAccess.method(-7060214193717997976L, key);
      ClientSession selected;
      try {
        selected = (ClientSession)selectionMethod.invoke(selectionSource, selectionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object items;
      itemsResolved:
      {
        flagHandled:
        {
          // Runs when a selection exists or flags is set; with flags null and no selection,
          // control skips straight to setting the flag property below.
          if (flags != null || selected != null) {
            Object selectedView = selected;
            if (flags == null) {
              Object viewOwner = ReflectionAccess.field(-6979360739355650424L, key).get(this);
              Object[] viewArgs = ReflectionAccess.args(selected);
              Method viewMethod = ReflectionAccess.method(-7097827911155676836L, key);
              try {
                // With flags null the selected session is mapped to its view through the owner
                // field; with flags set the selection object is used directly.
                selectedView = viewMethod.invoke(viewOwner, viewArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The view must be a SelectableComponent, or the cast throws ClassCastException and
            // the whole refresh fails through the outer catch.
            SelectableComponent view = (SelectableComponent)selectedView;
            // Registers a Consumer of Pair on the view together with two static field values and a
            // derived key; the consumer recomputes an availability flag each time it receives a
            // pair.
            Object[] listenerArgs = ReflectionAccess.args(ReflectionAccess.field(-7028995892136152981L, key).get(null),
                                                          listenerKey,
                                                          ReflectionAccess.field(-7032845041274361429L, key).get(null),
                                                          (Consumer<Pair>)pair -> {
              try {
                long lookupKey = 5556594470436L;
                long readyKey = lookupKey ^ 0x26a0c0f3c5c3L;
                long resolveKey = lookupKey ^ 0x263a067f3502L;
                int resolvePrefix = (int)(resolveKey >>> 48);
                long resolveSuffix = resolveKey << 16 >>> 16;
                long stateKey = lookupKey ^ 0x6082461737b9L;
                // The pair carries an AssetEntry first and an Asset second; either may be null,
                // which feeds the availability rule below.
                AssetEntry entry = (AssetEntry)pair.first;
                String[] lambdaFlags = ErrorStrings.flags();
                Asset asset = (Asset)pair.second;
                ErrorStrings kind = (ErrorStrings)ReflectionAccess.field(-1422784009828770085L, lookupKey).get(null);
                boolean available;
                decided:
                {
                  Object resolved = entry;
                  // Availability rule with flags null: a ready entry is available only when the
                  // asset is present; otherwise the entry is resolved, and the result counts as
                  // available if either the resolved value or the asset is non-null. Example: not
                  // ready, resolves to null, asset non-null, so available is true.
                  if (lambdaFlags == null) {
                    Object[] readyArgs = ReflectionAccess.args(readyKey);
                    Method readyMethod = ReflectionAccess.method(-1416977083263537311L, lookupKey);
                    boolean ready;
                    try {
                      ready = (Boolean)readyMethod.invoke(resolved, readyArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (ready) {
                      available = asset != null;
                      break decided;
                    }
                    Object[] resolveArgs = ReflectionAccess.args((short)resolvePrefix, resolveSuffix);
                    Method resolveMethod = ReflectionAccess.method(-1417451704386594226L, lookupKey);
                    try {
                      resolved = resolveMethod.invoke(entry, resolveArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  // With flags set the resolve step is skipped, so resolved is the entry itself
                  // and availability is entry non-null or asset non-null.
                  available = resolved != null || asset != null;
                }
                // The availability value is boxed and written on this instance together with a
                // kind read from a static field and a derived key.
                Object[] stateArgs = ReflectionAccess.args(kind, Boolean.valueOf(available), stateKey);
                Method stateMethod = ReflectionAccess.method(-1435375600004863455L, lookupKey);
                try {
                  stateMethod.invoke(this, stateArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            });
            Method listenerMethod = ReflectionAccess.method(-7023918828216736420L, key);
            try {
              listenerMethod.invoke(view, listenerArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The Change consumer forwards each change to a method on this instance, paired with a
            // static field value and a key derived from a fixed lookup key.
            Object[] changeArgs = ReflectionAccess.args(ReflectionAccess.field(-7027415142026810982L, key).get(null),
                                                        (Consumer<Change>)change -> {
              try {
                long lookupKey = 104000414464732L;
                Object[] forwardArgs = ReflectionAccess.args(ReflectionAccess.field(-5135856693426368678L, lookupKey).get(null),
                                                             change, lookupKey ^ 0x3b1983036341L);
                Method forwardMethod = ReflectionAccess.method(-5121473601376731431L, lookupKey);
                try {
                  forwardMethod.invoke(this, forwardArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            }, changeKey);
            Method changeMethod = ReflectionAccess.method(-7026930284086588561L, key);
            try {
              changeMethod.invoke(view, changeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // items holds flags only briefly: a key of zero or below keeps it and goes straight to
            // the list conversion; with a positive key, flags null skips the flag write and flags
            // set performs it, and in both cases items is then replaced by the owner's item list.
            items = flags;
            if (key <= 0L) {
              break itemsResolved;
            }
            if (items == null) {
              break flagHandled;
            }
          }
          // Reached when there is no selection with flags null, or when flags is set with a
          // positive key; writes true to a static property through the shared setter.
          Object[] flagArgs = ReflectionAccess.args(ReflectionAccess.field(-7027510676460360477L, key).get(null),
                                                    Boolean.valueOf(true), propertyKey);
          Method flagMethod = ReflectionAccess.method(-7049118295950223335L, key);
          try {
            flagMethod.invoke(this, flagArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object itemsOwner = ReflectionAccess.field(-6979360739355650424L, key).get(this);
        Object[] itemsArgs = ReflectionAccess.noArgs();
        Method itemsMethod = ReflectionAccess.method(-7084075330849853689L, key);
        try {
          // Overwrites items with the result of a no-argument call on the same owner field that
          // provided the view above.
          items = itemsMethod.invoke(itemsOwner, itemsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] listArgs = ReflectionAccess.args(items);
      Method listMethod = ReflectionAccess.method(-6979122722433055783L, key);
      List list;
      try {
        // The static conversion must return a List, since the result is cast; that list is both
        // published as a property and searched when choosing the selection.
        list = (List)listMethod.invoke(null, listArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listSetArgs = ReflectionAccess.args(ReflectionAccess.field(-6979060600161491838L, key).get(null),
                                                   list, propertyKey);
      Method listSetMethod = ReflectionAccess.method(-7049118295950223335L, key);
      try {
        listSetMethod.invoke(this, listSetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object currentSource = ReflectionAccess.field(-6979451908126391768L, key).get(this);
      Object[] currentArgs = ReflectionAccess.args(fallbackQueryKey);
      // A second query on the selection source, with another method id and key, gives the session
      // that is current now, which may differ from the earlier selection.
      Method currentMethod = ReflectionAccess.method(-7060807216374520869L, key);
      ClientSession current;
      try {
        current = (ClientSession)currentMethod.invoke(currentSource, currentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Picks the session to select: the current one, the earlier selection or the first listed one.
      selectionDone:
      {
        selectionReady:
        {
          verify:
          {
            // Trace for a positive key with flags null: a non-null current goes to the membership
            // check; otherwise the earlier selection is used if present; otherwise the first list
            // entry; an empty list leaves the selection null.
            ClientSession candidate = current;
            if (key >= 0L && flags == null) {
              if (candidate != null) {
                break verify;
              }
              candidate = selected;
            }
            fromList:
            {
              if (flags == null) {
                if (candidate == null) {
                  break fromList;
                }
                candidate = selected;
              }
              current = candidate;
              if (key <= 0L) {
                break selectionDone;
              }
              if (flags == null) {
                break selectionReady;
              }
            }
            // With flags null an empty list leaves current unchanged, and only a non-empty list
            // supplies its element at index 0.
            if (key >= 0L) {
              Object first = list;
              if (flags == null) {
                Object[] emptyArgs = ReflectionAccess.noArgs();
                Method emptyMethod = ReflectionAccess.method(-7097434207068363027L, key);
                boolean empty;
                try {
                  empty = (Boolean)emptyMethod.invoke(first, emptyArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (empty) {
                  break selectionReady;
                }
                Object[] firstArgs = ReflectionAccess.args(0);
                Method firstMethod = ReflectionAccess.method(-7045291636099884546L, key);
                try {
                  first = firstMethod.invoke(list, firstArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              current = (ClientSession)first;
            }
            // With a positive key and flags null, a value taken from the list is written without
            // the membership check; with flags set it goes through the check.
            if (key > 0L) {
              if (flags != null) {
                break verify;
              }
              break selectionReady;
            }
            break selectionDone;
          }
          // Tests whether the chosen session is in the published list; a listed session is written
          // as is.
          Object[] containsArgs = ReflectionAccess.args(current);
          Method containsMethod = ReflectionAccess.method(-7055206444252072201L, key);
          boolean known;
          try {
            known = (Boolean)containsMethod.invoke(list, containsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags == null) {
            if (known) {
              break selectionReady;
            }
            // An unlisted session is passed, with a derived key, to a static check taking a long
            // and a ClientSession; if that returns true the selection becomes the value of a
            // static field, and if it returns false the session is kept.
            Object[] compatibleArgs = ReflectionAccess.args(compatibilityKey, current);
            Method compatibleMethod = ReflectionAccess.method(-6979008630273734027L, key);
            try {
              known = (Boolean)compatibleMethod.invoke(null, compatibleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (known) {
            current = (ClientSession)ReflectionAccess.field(-7061281232253385775L, key).get(null);
          }
        }
        // The selection is written to the same static descriptor passed second to the factory
        // binding above.
        Object[] selectArgs = ReflectionAccess.args(ReflectionAccess.field(-6979195967145624517L, key).get(null),
                                                    current, propertyKey);
        Method selectMethod = ReflectionAccess.method(-7049118295950223335L, key);
        try {
          selectMethod.invoke(this, selectArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The handle comes from the same selection source field, so it reflects the state after the
      // selection was written.
      Object handleSource = ReflectionAccess.field(-6979451908126391768L, key).get(this);
      Object[] handleArgs = ReflectionAccess.args(handleKey);
      Method handleMethod = ReflectionAccess.method(-6978953958335802141L, key);
      ClientHandle handle;
      try {
        handle = (ClientHandle)handleMethod.invoke(handleSource, handleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Looks up a component on this using the same static descriptor that was passed first to the
      // factory binding, plus the component key halves.
      Object[] componentArgs = ReflectionAccess.args(ReflectionAccess.field(-6979251345594265219L, key).get(null),
                                                     (short)componentPrefix, componentSuffix);
      Method componentMethod = ReflectionAccess.method(-7038188846025420405L, key);
      Object componentValue;
      try {
        componentValue = componentMethod.invoke(this, componentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Component2 component = (Component2)componentValue;
      // When flags is set, the refresh ends here, so no handle binding, action panel or
      // registration takes place.
      if (flags != null) {
        return;
      }
      if (key >= 0L) {
        // Only a SelectableComponent receives the handle; other component types skip this step but
        // still get the action panel wiring below.
        if (component instanceof SelectableComponent) {
          SelectableComponent selectable = (SelectableComponent)component;
          Object[] handleBindArgs = ReflectionAccess.args(ReflectionAccess.field(-7022687106008486712L, key).get(null),
                                                          handle, handleBindKey);
          Method handleBindMethod = ReflectionAccess.method(-7028749830089613445L, key);
          try {
            handleBindMethod.invoke(selectable, handleBindArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Registers a Consumer of ActionPanel on this instance; for each panel it installs a
        // ClientState supplier and then attaches the panel to every component currently held by
        // the owner field.
        Object[] actionArgs = ReflectionAccess.args(ReflectionAccess.field(-7027245822729512536L, key).get(null),
                                                    (Consumer<ActionPanel>)panel -> {
          try {
            long lookupKey = 63855944115540L;
            Object[] providerArgs = ReflectionAccess.args(ReflectionAccess.field(-6353824306805781654L, lookupKey).get(null),
                                                          lookupKey ^ 0xc9d48709a93L,
                                                          (Supplier<ClientState>)() -> {
              try {
                // The supplier reads a static field on each call, so the panel sees the current
                // ClientState rather than one captured at setup.
                return (ClientState)ReflectionAccess.field(4362419812717711840L, 98137743900162L).get(null);
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            });
            Method providerMethod = ReflectionAccess.method(-6398907451632819392L, lookupKey);
            try {
              providerMethod.invoke(panel, providerArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object componentsOwner = ReflectionAccess.field(-6454662935121678400L, lookupKey).get(this);
            Object[] componentsArgs = ReflectionAccess.noArgs();
            Method componentsMethod = ReflectionAccess.method(-6614605727923326940L, lookupKey);
            Collection components;
            try {
              // The collection is fetched each time a panel arrives, so components added after
              // this refresh also receive later panels.
              components = (Collection)componentsMethod.invoke(componentsOwner, componentsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Each component receives the same panel object together with a static field value and
            // a derived key; an exception for one component stops the loop for the rest.
            components.forEach((Consumer<Component2>)each -> {
              try {
                long eachKey = 69445671373058L;
                Object[] attachArgs = ReflectionAccess.args(ReflectionAccess.field(-3790893726868157258L, eachKey).get(null),
                                                            panel, eachKey ^ 0x5aa6ec53109fL);
                Method attachMethod = ReflectionAccess.method(-3788967240767665563L, eachKey);
                try {
                  attachMethod.invoke(each, attachArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            });
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        }, actionKey);
        Method actionMethod = ReflectionAccess.method(-7037786625846646596L, key);
        try {
          actionMethod.invoke(this, actionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Runs on every path of a positive or negative key that gets past the flags check, passing
      // this instance, a derived key and the same source field read at the start.
      Object[] registerArgs = ReflectionAccess.args(this, registerKey,
                                                    ReflectionAccess.field(-6977252199150154360L, key).get(this));
      Method registerMethod = ReflectionAccess.method(-6977336329285013896L, key);
      try {
        registerMethod.invoke(null, registerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns true when any installed plugin's product code matches the session according to a
   * static comparison; an empty plugin list gives false, and the search stops at the first match.
   */
  private static boolean hasCompatiblePlugin(@NotNull long key, @NotNull ClientSession session) {
    try {
      long pluginsKey = key ^ 0x7eea6f59c3c2L;
      Object[] pluginsArgs = ReflectionAccess.args(pluginsKey);
      Method pluginsMethod = ReflectionAccess.method(-8530010530766256996L, key);
      List plugins;
      try {
        // The plugin list comes from a static method and must be a List, since it is cast before
        // the search.
        plugins = (List)pluginsMethod.invoke(null, pluginsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return ContainerUtil.exists(plugins, plugin -> {
        try {
          long lookupKey = 58819578203159L;
          long codeKey = lookupKey ^ 0x71c3222df41bL;
          // getProductCode may return null for a plugin, and that null is passed as is to the
          // comparison.
          String productCode = ((IdeaPluginDescriptor)plugin).getProductCode();
          Object[] codeArgs = ReflectionAccess.args(codeKey);
          Method codeMethod = ReflectionAccess.method(-8258569826758863264L, lookupKey);
          Object sessionCode;
          try {
            // The session's code is fetched again for each plugin tested, so a plugin list of n
            // entries can mean up to n calls.
            sessionCode = codeMethod.invoke(session, codeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] matchArgs = ReflectionAccess.args(productCode, sessionCode);
          Method matchMethod = ReflectionAccess.method(-8240489255706678318L, lookupKey);
          try {
            return (Boolean)matchMethod.invoke(null, matchArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void browseRemote(long key) {
    try {
      long handlerKey = key ^ 0x779bb6323028L;
      long selectionKey = key ^ 0x25616a7e86f1L;
      int selectionPrefix = (int)(selectionKey >>> 48);
      long selectionSuffix = selectionKey << 16 >>> 16;
      long sameKey = key ^ 0x3ae090555d7aL;
      long urlKey = key ^ 0x596ee4e47d1cL;
      String[] flags = ErrorStrings.flags();
      Object handlerSource = ReflectionAccess.field(-3254093570695655309L, key).get(this);
      Object[] handlerArgs = ReflectionAccess.args(handlerKey);
      Method handlerMethod = ReflectionAccess.method(-3429160679828443105L, key);
      Handler handler;
      try {
        handler = (Handler)handlerMethod.invoke(handlerSource, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectionArgs = ReflectionAccess.args(ReflectionAccess.field(-3254549458689232438L, key).get(null),
                                                     (short)selectionPrefix, selectionSuffix);
      // The selection is read from this instance by the same kind of descriptor-and-key-halves
      // lookup used for components, then cast to ClientSession.
      Method selectionMethod = ReflectionAccess.method(-3196928787780952966L, key);
      Object selection;
      try {
        selection = selectionMethod.invoke(this, selectionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientSession session = (ClientSession)selection;
      Object[] sameArgs = ReflectionAccess.args(session, sameKey);
      Method sameMethod = ReflectionAccess.method(-3253917373671408736L, key);
      boolean flag;
      try {
        flag = (Boolean)sameMethod.invoke(this, sameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With flags null the result of the same-session check is inverted, so a session equal to
      // the current one yields false; with flags set it is passed unchanged.
      if (flags == null) {
        flag = !flag;
      }
      Object[] urlArgs = ReflectionAccess.args(session, flag, urlKey);
      Method urlMethod = ReflectionAccess.method(-3428799579360443663L, key);
      String url;
      try {
        url = (String)urlMethod.invoke(handler, urlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Any failure from the handler or the browser is rethrown to the caller rather than logged,
      // unlike openUrl.
      BrowserUtil.browse(url);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Compares the given session with the current one from an instance field; a null current gives
   * false because equals on a non-null session returns false for null.
   */
  private boolean sameSession(@NotNull ClientSession session, long key) {
    try {
      long currentKey = key ^ 0x72343fc98c0bL;
      Object currentSource = ReflectionAccess.field(-8093156362123455837L, key).get(this);
      Object[] currentArgs = ReflectionAccess.args(currentKey);
      Method currentMethod = ReflectionAccess.method(-8174525062745907485L, key);
      ClientSession current;
      try {
        current = (ClientSession)currentMethod.invoke(currentSource, currentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return session.equals(current);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns its argument unchanged; callers throw what it returns, so the exception keeps its
   * type, message and stack trace.
   */
  private static IllegalStateException unwrapState(IllegalStateException e) {
    return e;
  }

  /**
   * Decodes one entry of stringTable on first use and caches it; the slot comes from index and key
   * together, so both must combine to a value from 0 to 11 or the array access throws.
   */
  private static String decryptString(int index, int salt, int key) {
    // XOR of index, key and a constant, then masked to 16 bits, gives the slot; changing any of
    // the three changes which entry is read.
    int slot = (index ^ key ^ 0xffff9e79) & 0xffff;
    if (stringCache2[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a shift from a fixed 256-way table;
      // values 255 and above in that byte fall to the default case.
      switch (chars[0] & 0xff) {
        case 0: shift = 14; break;
        case 1: shift = 244; break;
        case 2: shift = 232; break;
        case 3: shift = 112; break;
        case 4: shift = 154; break;
        case 5: shift = 101; break;
        case 6: shift = 17; break;
        case 7: shift = 233; break;
        case 8: shift = 90; break;
        case 9: shift = 212; break;
        case 10: shift = 43; break;
        case 11: shift = 239; break;
        case 12: shift = 123; break;
        case 13: shift = 35; break;
        case 14: shift = 68; break;
        case 15: shift = 6; break;
        case 16: shift = 4; break;
        case 17: shift = 151; break;
        case 18: shift = 33; break;
        case 19: shift = 204; break;
        case 20: shift = 130; break;
        case 21: shift = 137; break;
        case 22: shift = 247; break;
        case 23: shift = 237; break;
        case 24: shift = 55; break;
        case 25: shift = 131; break;
        case 26: shift = 106; break;
        case 27: shift = 120; break;
        case 28: shift = 87; break;
        case 29: shift = 171; break;
        case 30: shift = 236; break;
        case 31: shift = 23; break;
        case 32: shift = 31; break;
        case 33: shift = 54; break;
        case 34: shift = 34; break;
        case 35: shift = 207; break;
        case 36: shift = 180; break;
        case 37: shift = 13; break;
        case 38: shift = 189; break;
        case 39: shift = 187; break;
        case 40: shift = 185; break;
        case 41: shift = 134; break;
        case 42: shift = 125; break;
        case 43: shift = 96; break;
        case 44: shift = 251; break;
        case 45: shift = 144; break;
        case 46: shift = 241; break;
        case 47: shift = 166; break;
        case 48: shift = 224; break;
        case 49: shift = 218; break;
        case 50: shift = 155; break;
        case 51: shift = 139; break;
        case 52: shift = 53; break;
        case 53: shift = 194; break;
        case 54: shift = 255; break;
        case 55: shift = 3; break;
        case 56: shift = 105; break;
        case 57: shift = 158; break;
        case 58: shift = 164; break;
        case 59: shift = 200; break;
        case 60: shift = 117; break;
        case 61: shift = 1; break;
        case 62: shift = 116; break;
        case 63: shift = 248; break;
        case 64: shift = 177; break;
        case 65: shift = 69; break;
        case 66: shift = 223; break;
        case 67: shift = 221; break;
        case 68: shift = 228; break;
        case 69: shift = 104; break;
        case 70: shift = 181; break;
        case 71: shift = 183; break;
        case 72: shift = 82; break;
        case 73: shift = 66; break;
        case 74: shift = 152; break;
        case 75: shift = 209; break;
        case 76: shift = 165; break;
        case 77: shift = 225; break;
        case 78: shift = 109; break;
        case 79: shift = 20; break;
        case 80: shift = 95; break;
        case 81: shift = 230; break;
        case 82: shift = 127; break;
        case 83: shift = 46; break;
        case 84: shift = 111; break;
        case 85: shift = 75; break;
        case 86: shift = 136; break;
        case 87: shift = 199; break;
        case 88: shift = 10; break;
        case 89: shift = 58; break;
        case 90: shift = 72; break;
        case 91: shift = 132; break;
        case 92: shift = 45; break;
        case 93: shift = 141; break;
        case 94: shift = 126; break;
        case 95: shift = 40; break;
        case 96: shift = 253; break;
        case 97: shift = 205; break;
        case 98: shift = 184; break;
        case 99: shift = 73; break;
        case 100: shift = 168; break;
        case 101: shift = 115; break;
        case 102: shift = 147; break;
        case 103: shift = 47; break;
        case 104: shift = 56; break;
        case 105: shift = 2; break;
        case 106: shift = 49; break;
        case 107: shift = 11; break;
        case 108: shift = 198; break;
        case 109: shift = 242; break;
        case 110: shift = 135; break;
        case 111: shift = 41; break;
        case 112: shift = 149; break;
        case 113: shift = 208; break;
        case 114: shift = 156; break;
        case 115: shift = 25; break;
        case 116: shift = 169; break;
        case 117: shift = 51; break;
        case 118: shift = 245; break;
        case 119: shift = 89; break;
        case 120: shift = 190; break;
        case 121: shift = 195; break;
        case 122: shift = 52; break;
        case 123: shift = 176; break;
        case 124: shift = 133; break;
        case 125: shift = 201; break;
        case 126: shift = 188; break;
        case 127: shift = 119; break;
        case 128: shift = 238; break;
        case 129: shift = 27; break;
        case 130: shift = 196; break;
        case 131: shift = 231; break;
        case 132: shift = 173; break;
        case 133: shift = 98; break;
        case 134: shift = 18; break;
        case 135: shift = 100; break;
        case 136: shift = 50; break;
        case 137: shift = 192; break;
        case 138: shift = 121; break;
        case 139: shift = 63; break;
        case 140: shift = 148; break;
        case 141: shift = 81; break;
        case 142: shift = 99; break;
        case 143: shift = 78; break;
        case 144: shift = 16; break;
        case 145: shift = 146; break;
        case 146: shift = 0; break;
        case 147: shift = 167; break;
        case 148: shift = 60; break;
        case 149: shift = 39; break;
        case 150: shift = 150; break;
        case 151: shift = 214; break;
        case 152: shift = 140; break;
        case 153: shift = 71; break;
        case 154: shift = 108; break;
        case 155: shift = 142; break;
        case 156: shift = 103; break;
        case 157: shift = 226; break;
        case 158: shift = 44; break;
        case 159: shift = 145; break;
        case 160: shift = 197; break;
        case 161: shift = 222; break;
        case 162: shift = 36; break;
        case 163: shift = 29; break;
        case 164: shift = 186; break;
        case 165: shift = 9; break;
        case 166: shift = 234; break;
        case 167: shift = 79; break;
        case 168: shift = 229; break;
        case 169: shift = 92; break;
        case 170: shift = 246; break;
        case 171: shift = 48; break;
        case 172: shift = 97; break;
        case 173: shift = 217; break;
        case 174: shift = 175; break;
        case 175: shift = 64; break;
        case 176: shift = 113; break;
        case 177: shift = 174; break;
        case 178: shift = 161; break;
        case 179: shift = 203; break;
        case 180: shift = 160; break;
        case 181: shift = 19; break;
        case 182: shift = 211; break;
        case 183: shift = 118; break;
        case 184: shift = 5; break;
        case 185: shift = 143; break;
        case 186: shift = 8; break;
        case 187: shift = 74; break;
        case 188: shift = 12; break;
        case 189: shift = 85; break;
        case 190: shift = 250; break;
        case 191: shift = 88; break;
        case 192: shift = 91; break;
        case 193: shift = 219; break;
        case 194: shift = 24; break;
        case 195: shift = 216; break;
        case 196: shift = 157; break;
        case 197: shift = 62; break;
        case 198: shift = 67; break;
        case 199: shift = 202; break;
        case 200: shift = 220; break;
        case 201: shift = 215; break;
        case 202: shift = 240; break;
        case 203: shift = 110; break;
        case 204: shift = 42; break;
        case 205: shift = 107; break;
        case 206: shift = 30; break;
        case 207: shift = 227; break;
        case 208: shift = 249; break;
        case 209: shift = 84; break;
        case 210: shift = 170; break;
        case 211: shift = 77; break;
        case 212: shift = 83; break;
        case 213: shift = 21; break;
        case 214: shift = 179; break;
        case 215: shift = 15; break;
        case 216: shift = 138; break;
        case 217: shift = 114; break;
        case 218: shift = 235; break;
        case 219: shift = 193; break;
        case 220: shift = 37; break;
        case 221: shift = 86; break;
        case 222: shift = 172; break;
        case 223: shift = 102; break;
        case 224: shift = 128; break;
        case 225: shift = 38; break;
        case 226: shift = 129; break;
        case 227: shift = 210; break;
        case 228: shift = 61; break;
        case 229: shift = 57; break;
        case 230: shift = 213; break;
        case 231: shift = 182; break;
        case 232: shift = 94; break;
        case 233: shift = 243; break;
        case 234: shift = 93; break;
        case 235: shift = 162; break;
        case 236: shift = 70; break;
        case 237: shift = 252; break;
        case 238: shift = 76; break;
        case 239: shift = 26; break;
        case 240: shift = 28; break;
        case 241: shift = 7; break;
        case 242: shift = 254; break;
        case 243: shift = 32; break;
        case 244: shift = 159; break;
        case 245: shift = 178; break;
        case 246: shift = 22; break;
        case 247: shift = 59; break;
        case 248: shift = 163; break;
        case 249: shift = 153; break;
        case 250: shift = 80; break;
        case 251: shift = 124; break;
        case 252: shift = 191; break;
        case 253: shift = 122; break;
        case 254: shift = 65; break;
        default: shift = 206; break;
      }
      int mixed = salt ^ key;
      // The low byte of salt XOR key minus the shift, wrapped into 0 to 255, seeds the key for
      // even positions: a low byte of 10 with a shift of 14 gives -4, which becomes 252.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second byte of the same mixed value, also reduced by the shift and wrapped, seeds the
      // key for odd positions.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, each updated after every use from its
      // own previous value and the decoded character.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(c ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs in the decoded character, masking to 8 bits:
          // a key of 1 rotates to 32, and decoding then continues with 32 XOR that character.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and stored so later calls with the same slot skip the decoding; the first
      // character is decoded too and stays in the result.
      stringCache2[slot] = new String(chars).intern();
    }
    return stringCache2[slot];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased at runtime, so a checked exception leaves the method unwrapped;
    // the RuntimeException return type lets callers write throw rethrow(t) and end the flow,
    // though the method never returns.
    throw (T)thrown;
  }
}
