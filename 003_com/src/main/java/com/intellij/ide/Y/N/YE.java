/*
 * Receives dynamic plugin load and unload events and passes each event's plugin id through a chain
 * of steps. The steps here call one another only through Method objects returned by k.d, and their
 * argument lists match updatePlugins, applyPluginSet and reloadPlugins. Each step takes a long key
 * and XORs it with fixed constants to build the keys it passes on. Failures from those calls are
 * unwrapped from InvocationTargetException and rethrown unchanged through sneakyThrow. A scheduled
 * Runnable copies and clears a shared set while holding that set's lock, then passes the copy to
 * the reload step, which can start the update step again when its work is busy or not ready.
 */
package com.intellij.ide.Y.N;

import com.intellij.ide.Y.a;
import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.k;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class YE implements DynamicPluginListener {
  /**
   * Set once in the constructor; reloadPlugins later reads a YN from a field and calls methods on
   * it.
   */
  private final YN hookRegistry;

  private final AtomicBoolean loaded = new AtomicBoolean(false);
  private final AtomicBoolean unloaded = new AtomicBoolean(false);

  /**
   * Filled by the constructor with the Set returned from a static reflective call that receives a
   * fresh empty HashSet.
   */
  private final Set<PluginId> pluginIds;

  /**
   * Holds the five raw entries that the static initializer unpacks; decodeString reads from it by
   * slot index.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache for decodeString, with the same length (5) as encodedStrings so one index works
   * for both arrays; a null entry means the slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table read by decodeString.
  static {
    // Each segment of the packed source fills the next slot, so the total number of segments
    // across both sources must not exceed the array's 5 slots, or the store at count++ overflows.
    String[] decoded = new String[5];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Gives the length of the first segment; every later segment length is read from the char just
    // before that segment.
    int segmentLength = '>';
    int position = -1;
    int mask = 94;
    boolean lastPart = false;
    while (true) {
      position++;
      // The position is advanced past the length char before the substring is cut, so each segment
      // starts right after its own length prefix.
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles every seven characters, so characters 0 and 7 of a segment use the same
        // salt; each character is XORed with mask ^ salt, and applying the same XOR again undoes
        // it.
        switch (index % 7) {
          case 0: {
            salt = 77;
            break;
          }
          case 1: {
            salt = 3;
            break;
          }
          case 2: {
            salt = 65;
            break;
          }
          case 3: {
            salt = 10;
            break;
          }
          case 4: {
            salt = 115;
            break;
          }
          case 5: {
            salt = 110;
            break;
          }
          default: {
            salt = 121;
            break;
          }
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded entries share one String instance.
      decoded[count++] = new String(chars).intern();
      position += segmentLength;
      // If more packed data follows, the char at the new position is the next segment's length and
      // the loop continues within the same source.
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // The second source ends the loop; lastPart is set only after switching, so the first source
      // always moves on to the second.
      if (lastPart) {
        break;
      }
      // Switches to the second source with its own starting length and mask, and resets position
      // to -1 so the next pass starts at index 0.
      packed = "";
      packedLength = packed.length();
      segmentLength = '\f';
      position = -1;
      mask = 101;
      lastPart = true;
    }
    encodedStrings = decoded;
    // The cache starts empty; decodeString fills it lazily, one slot at a time.
    decodedStrings = new String[5];
  }

  /**
   * Builds the plugin id set by reflectively calling a static method with a new HashSet; any
   * failure, including a checked one, escapes through sneakyThrow.
   */
  protected YE(YN hookRegistry, long key) {
    try {
      this.hookRegistry = hookRegistry;
      Object[] args = k.a(new HashSet<>());
      Method method = k.d(-509961213629651200L, key);
      Set set;
      try {
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Rethrows the exception raised by the invoked method itself rather than the reflection
        // wrapper, so callers see the real cause.
        throw e.getTargetException();
      }
      pluginIds = set;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * On a load event, a null descriptor first triggers a static reflective call with the int 0, and
   * pluginUnloaded uses 1 for the same check. The plugin id is then passed to a static call, and
   * its result, with a derived key, goes to an instance method whose argument shape matches
   * updatePlugins(Set, long).
   */
  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      long key = 118619939594157L;
      // The derived key is the method's own key XORed with a constant; the callee takes it as its
      // key parameter and derives its own keys from it in turn.
      long updateKey = key ^ 0xddb7b86967bL;
      // The descriptor is annotated NotNull, but this check still runs before getPluginId is
      // dereferenced.
      if (pluginDescriptor == null) {
        Object[] failArgs = k.a(0);
        Method failMethod = k.d(-2493611737155195416L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = k.a(pluginDescriptor.getPluginId());
      Method method = k.d(-2472702037289842507L, key);
      Object pluginSet;
      try {
        pluginSet = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = k.a(pluginSet, updateKey);
      Method updateMethod = k.d(-2491996945558654146L, key);
      try {
        updateMethod.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Mirrors pluginLoaded with different constants and the int 1 on a null descriptor; isUpdate is
   * not read.
   */
  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      long key = 17947524091733L;
      long updateKey = key ^ 0x766b9b160683L;
      if (pluginDescriptor == null) {
        Object[] failArgs = k.a(1);
        Method failMethod = k.d(5592506357443869968L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = k.a(pluginDescriptor.getPluginId());
      Method method = k.d(5573003508487346253L, key);
      Object pluginSet;
      try {
        pluginSet = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = k.a(pluginSet, updateKey);
      Method updateMethod = k.d(5589774504681186246L, key);
      try {
        updateMethod.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes the set to a method on an object read from a field and gets back a long delay. It then
   * calls an instance method with (applyKey, set, delay), which matches the parameters of
   * applyPluginSet.
   */
  void updatePlugins(Set set, long key) {
    try {
      long applyKey = key ^ 0x1923e9dce9a3L;
      Object target = k.c(5412862786421446974L, key).get(this);
      Object[] args = k.a(set);
      Method method = k.d(5413193904449856051L, key);
      long delay;
      try {
        // The invoked method must return a Long; a null return would fail on unboxing to long.
        delay = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = k.a(applyKey, set, delay);
      Method applyMethod = k.d(5464272513751132600L, key);
      try {
        applyMethod.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides whether to schedule copyPluginIds after delay. The first boolean comes from passing
   * the set to a method on a field's object. When YN.F_20() returns non-null, a false first result
   * returns early; otherwise a second call, on another field's object with true, replaces the
   * result. Scheduling happens only when the final result is false. With markers null and a first
   * result of false, it schedules. With markers non-null, a first result of true and a second of
   * false, it also schedules.
   */
  void applyPluginSet(long key, Set set, long delay) {
    try {
      long scheduleKey = key ^ 0x37532878d781L;
      a[] markers = YN.F_20();
      boolean result;
      Object target = k.c(-6722874724509931910L, key).get(this);
      Object[] args = k.a(set);
      Method method = k.d(-6723171166043498646L, key);
      try {
        result = (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (markers != null) {
        if (!result) {
          return;
        }
        Object flag = k.c(-6723287328080945506L, key).get(this);
        Object[] flagArgs = k.a(true);
        Method flagMethod = k.d(-6836552514178218172L, key);
        try {
          result = (Boolean) flagMethod.invoke(flag, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!result) {
        // The Runnable is a method reference bound to this instance, so the deferred copy runs
        // against this listener's own fields.
        Object[] scheduleArgs = k.a(delay, (Runnable) this::copyPluginIds, scheduleKey);
        Method scheduleMethod = k.d(-6750890341518186715L, key);
        try {
          scheduleMethod.invoke(null, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs the deferred work for one batch of plugin ids and sets rerun whenever the batch must go
   * through the update step again.
   */
  private void reloadPlugins(long key, Set set) {
    try {
      long readyKey = key ^ 0x1b2127c4ebbaL;
      long applyKey = key ^ 0x1d821879b243L;
      long updateKey = key ^ 0x45d827ee6b60L;
      a[] markers = YN.F_20();
      boolean result;
      // k.d() with no arguments supplies the argument array for a no-argument method invoked on
      // the set itself, and the result is read as a boolean.
      Object[] args = k.d();
      Method method = k.d(2578406302465026669L, key);
      try {
        result = (Boolean) method.invoke(set, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With markers present, a true result ends the method, and a false one leaves rerun false.
      if (markers != null) {
        if (result) {
          return;
        }
        result = false;
      }
      // Keeps rerun as the only flag that the outer catch and the final block read to decide
      // whether to call the update step.
      boolean rerun = result;
      try {
        Object running = k.c(2341396022435659299L, key).get(this);
        Object[] runningArgs = k.a(true);
        Method runningMethod = k.d(2584207802774324615L, key);
        boolean busy;
        try {
          // A method on a field's object is called with true, and its result is read as busy. When
          // markers are null, busy alone decides rerun and no reload is attempted.
          busy = (Boolean) runningMethod.invoke(running, runningArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (markers == null) {
          rerun = busy;
        } else if (busy) {
          rerun = true;
        } else {
          // The labeled block lets a successful apply with a negative key skip the normal flag
          // reset below.
          reload:
          {
            try {
              Object[] readyArgs = k.a(readyKey);
              Method readyMethod = k.d(2337843834153087161L, key);
              boolean ready;
              try {
                // The readiness check is static and keyed by readyKey; when it is false, rerun is
                // set so the batch is retried through the update step.
                ready = (Boolean) readyMethod.invoke(null, readyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (ready) {
                YN registry = (YN) k.c(2341343897667154526L, key).get(this);
                // With a negative key, apply receives the markers array as its argument list; with
                // a non-negative key, it receives (set, applyKey) once the state check passes.
                Object[] applyArgs = markers;
                boolean apply = true;
                if (key >= 0L) {
                  Object component = k.c(2557429283535170769L, key).get(registry);
                  Object[] stateArgs = k.d();
                  Method stateMethod = k.d(2583412074662762911L, key);
                  Object state;
                  try {
                    state = stateMethod.invoke(component, stateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The component's state is compared by reference with a static field's value, so
                  // only that exact instance lets the apply go ahead; any other state sets rerun
                  // and skips the apply.
                  if (state != (com.intellij.ide.Y.Z.Ff) k.c(2557405728335716573L, key).get(null)) {
                    rerun = true;
                    apply = false;
                  } else {
                    registry = (YN) k.c(2341343897667154526L, key).get(this);
                    applyArgs = k.a(set, applyKey);
                  }
                }
                if (apply) {
                  Method applyMethod = k.d(2341461587955913333L, key);
                  try {
                    applyMethod.invoke(registry, applyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // A negative key leaves the running flag untouched
                  if (key < 0L) {
                    break reload;
                  }
                }
              } else {
                rerun = true;
              }
            } catch (Throwable failure) {
              Object flag = k.c(2341396022435659299L, key).get(this);
              Object[] resetArgs = k.a(false);
              Method resetMethod = k.d(2536814308179327254L, key);
              try {
                resetMethod.invoke(flag, resetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw failure;
            }
            // The normal path calls the same method with false, and a negative-key apply skips
            // this call through break reload.
            Object flag = k.c(2341396022435659299L, key).get(this);
            Object[] resetArgs = k.a(false);
            Method resetMethod = k.d(2536814308179327254L, key);
            try {
              resetMethod.invoke(flag, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable error) {
        // On the error path, the rerun update runs only for a strictly positive key, and the
        // normal path below also allows zero; the original error is rethrown afterwards.
        if (key > 0L && rerun) {
          Object[] updateArgs = k.a(set, updateKey);
          Method updateMethod = k.d(2337911332918447653L, key);
          try {
            updateMethod.invoke(this, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        throw error;
      }
      if (key >= 0L && rerun) {
        Object[] updateArgs = k.a(set, updateKey);
        Method updateMethod = k.d(2337911332918447653L, key);
        try {
          updateMethod.invoke(this, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs as the scheduled Runnable. It first calls a method on a field's object with false, then
   * snapshots and empties a shared set, and passes the copy with a derived key to a method
   * matching reloadPlugins(long, Set).
   */
  private void copyPluginIds() {
    try {
      long key = 26102229221360L;
      long reloadKey = key ^ 0x345c612d9d46L;
      Object flag = k.c(-4812239772908617445L, key).get(this);
      Object[] flagArgs = k.a(false);
      Method flagMethod = k.d(-4723528958253620144L, key);
      try {
        flagMethod.invoke(flag, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet set;
      // The copy and the no-argument call on the set both happen while holding the set's own
      // monitor, so other code that also locks it cannot add ids between the snapshot and that
      // call.
      synchronized ((Set) k.c(-4812406637262456321L, key).get(this)) {
        // Passing a private copy means the reload step works on a fixed batch while new ids can
        // keep collecting in the shared set.
        set = new HashSet<>((Set) k.c(-4812406637262456321L, key).get(this));
        Object ids = k.c(-4812406637262456321L, key).get(this);
        Object[] clearArgs = k.d();
        Method clearMethod = k.d(-4811821806267375549L, key);
        try {
          clearMethod.invoke(ids, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] reloadArgs = k.a(reloadKey, set);
      Method reloadMethod = k.d(-4811784794907034891L, key);
      try {
        reloadMethod.invoke(this, reloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a message from decoded table entries and always ends by throwing
   * IllegalArgumentException.
   */
  private static void throwFormatted(int cut) {
    long key = 22372577012309L;
    a[] markers = YN.F_20();
    // Each decodeString call passes an int slot, an int seed, and the low 32 bits of the fixed
    // long key.
    String format = decodeString(92404350 - (char) -6777, 92404350 - (char) -4471, (int) key);
    Object[] args = new Object[3];
    args[0] = decodeString(92404350 - (char) -6776, 92404350 - (char) -6854, (int) key);
    args[1] = decodeString(92404350 - (char) -6775, -92404350 - -(char) -23109, (int) key);
    // The third format argument is filled only when YN.F_20() returns non-null, and cut picks
    // which entry; when markers are null, args[2] stays null when it reaches String.format.
    if (markers != null) {
      switch (cut) {
        case 1: {
          args[2] = decodeString(92404350 - (char) -6773, 92404350 - (char) -3637, (int) key);
          break;
        }
        default: {
          args[2] = decodeString(92404350 - (char) -6774, 92404350 - (char) -20009, (int) key);
          break;
        }
      }
    }
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int slot, int seed, int key) {
    // The slot is XORed with the key and a constant, then masked to 16 bits; the result must fall
    // in 0 to 4, the length of both tables, or the array access throws.
    int index = (slot ^ key ^ 32418) & 65535;
    if (decodedStrings[index] == null) {
      String encoded = encodedStrings[index];
      char[] chars = encoded.toCharArray();
      int shift;
      // The low byte of the entry's first character selects one of 256 shift values, and the same
      // character is also decoded by the loop below.
      switch (chars[0] & 255) {
        case 0: {
          shift = 116;
          break;
        }
        case 1: {
          shift = 128;
          break;
        }
        case 2: {
          shift = 194;
          break;
        }
        case 3: {
          shift = 191;
          break;
        }
        case 4: {
          shift = 179;
          break;
        }
        case 5: {
          shift = 197;
          break;
        }
        case 6: {
          shift = 187;
          break;
        }
        case 7: {
          shift = 91;
          break;
        }
        case 8: {
          shift = 233;
          break;
        }
        case 9: {
          shift = 41;
          break;
        }
        case 10: {
          shift = 167;
          break;
        }
        case 11: {
          shift = 206;
          break;
        }
        case 12: {
          shift = 163;
          break;
        }
        case 13: {
          shift = 136;
          break;
        }
        case 14: {
          shift = 196;
          break;
        }
        case 15: {
          shift = 105;
          break;
        }
        case 16: {
          shift = 185;
          break;
        }
        case 17: {
          shift = 78;
          break;
        }
        case 18: {
          shift = 93;
          break;
        }
        case 19: {
          shift = 227;
          break;
        }
        case 20: {
          shift = 49;
          break;
        }
        case 21: {
          shift = 110;
          break;
        }
        case 22: {
          shift = 181;
          break;
        }
        case 23: {
          shift = 44;
          break;
        }
        case 24: {
          shift = 126;
          break;
        }
        case 25: {
          shift = 211;
          break;
        }
        case 26: {
          shift = 53;
          break;
        }
        case 27: {
          shift = 107;
          break;
        }
        case 28: {
          shift = 192;
          break;
        }
        case 29: {
          shift = 182;
          break;
        }
        case 30: {
          shift = 83;
          break;
        }
        case 31: {
          shift = 142;
          break;
        }
        case 32: {
          shift = 48;
          break;
        }
        case 33: {
          shift = 88;
          break;
        }
        case 34: {
          shift = 79;
          break;
        }
        case 35: {
          shift = 186;
          break;
        }
        case 36: {
          shift = 203;
          break;
        }
        case 37: {
          shift = 34;
          break;
        }
        case 38: {
          shift = 148;
          break;
        }
        case 39: {
          shift = 74;
          break;
        }
        case 40: {
          shift = 36;
          break;
        }
        case 41: {
          shift = 35;
          break;
        }
        case 42: {
          shift = 77;
          break;
        }
        case 43: {
          shift = 139;
          break;
        }
        case 44: {
          shift = 111;
          break;
        }
        case 45: {
          shift = 81;
          break;
        }
        case 46: {
          shift = 246;
          break;
        }
        case 47: {
          shift = 143;
          break;
        }
        case 48: {
          shift = 212;
          break;
        }
        case 49: {
          shift = 38;
          break;
        }
        case 50: {
          shift = 198;
          break;
        }
        case 51: {
          shift = 19;
          break;
        }
        case 52: {
          shift = 213;
          break;
        }
        case 53: {
          shift = 51;
          break;
        }
        case 54: {
          shift = 248;
          break;
        }
        case 55: {
          shift = 131;
          break;
        }
        case 56: {
          shift = 67;
          break;
        }
        case 57: {
          shift = 0;
          break;
        }
        case 58: {
          shift = 99;
          break;
        }
        case 59: {
          shift = 253;
          break;
        }
        case 60: {
          shift = 69;
          break;
        }
        case 61: {
          shift = 68;
          break;
        }
        case 62: {
          shift = 61;
          break;
        }
        case 63: {
          shift = 28;
          break;
        }
        case 64: {
          shift = 157;
          break;
        }
        case 65: {
          shift = 215;
          break;
        }
        case 66: {
          shift = 216;
          break;
        }
        case 67: {
          shift = 43;
          break;
        }
        case 68: {
          shift = 63;
          break;
        }
        case 69: {
          shift = 56;
          break;
        }
        case 70: {
          shift = 146;
          break;
        }
        case 71: {
          shift = 123;
          break;
        }
        case 72: {
          shift = 241;
          break;
        }
        case 73: {
          shift = 169;
          break;
        }
        case 74: {
          shift = 145;
          break;
        }
        case 75: {
          shift = 100;
          break;
        }
        case 76: {
          shift = 166;
          break;
        }
        case 77: {
          shift = 252;
          break;
        }
        case 78: {
          shift = 217;
          break;
        }
        case 79: {
          shift = 204;
          break;
        }
        case 80: {
          shift = 112;
          break;
        }
        case 81: {
          shift = 239;
          break;
        }
        case 82: {
          shift = 224;
          break;
        }
        case 83: {
          shift = 26;
          break;
        }
        case 84: {
          shift = 205;
          break;
        }
        case 85: {
          shift = 86;
          break;
        }
        case 86: {
          shift = 245;
          break;
        }
        case 87: {
          shift = 155;
          break;
        }
        case 88: {
          shift = 254;
          break;
        }
        case 89: {
          shift = 65;
          break;
        }
        case 90: {
          shift = 162;
          break;
        }
        case 91: {
          shift = 11;
          break;
        }
        case 92: {
          shift = 158;
          break;
        }
        case 93: {
          shift = 132;
          break;
        }
        case 94: {
          shift = 102;
          break;
        }
        case 95: {
          shift = 177;
          break;
        }
        case 96: {
          shift = 170;
          break;
        }
        case 97: {
          shift = 101;
          break;
        }
        case 98: {
          shift = 108;
          break;
        }
        case 99: {
          shift = 200;
          break;
        }
        case 100: {
          shift = 168;
          break;
        }
        case 101: {
          shift = 214;
          break;
        }
        case 102: {
          shift = 104;
          break;
        }
        case 103: {
          shift = 172;
          break;
        }
        case 104: {
          shift = 75;
          break;
        }
        case 105: {
          shift = 147;
          break;
        }
        case 106: {
          shift = 159;
          break;
        }
        case 107: {
          shift = 208;
          break;
        }
        case 108: {
          shift = 24;
          break;
        }
        case 109: {
          shift = 115;
          break;
        }
        case 110: {
          shift = 18;
          break;
        }
        case 111: {
          shift = 137;
          break;
        }
        case 112: {
          shift = 103;
          break;
        }
        case 113: {
          shift = 82;
          break;
        }
        case 114: {
          shift = 10;
          break;
        }
        case 115: {
          shift = 46;
          break;
        }
        case 116: {
          shift = 20;
          break;
        }
        case 117: {
          shift = 90;
          break;
        }
        case 118: {
          shift = 106;
          break;
        }
        case 119: {
          shift = 183;
          break;
        }
        case 120: {
          shift = 154;
          break;
        }
        case 121: {
          shift = 199;
          break;
        }
        case 122: {
          shift = 237;
          break;
        }
        case 123: {
          shift = 27;
          break;
        }
        case 124: {
          shift = 174;
          break;
        }
        case 125: {
          shift = 8;
          break;
        }
        case 126: {
          shift = 85;
          break;
        }
        case 127: {
          shift = 72;
          break;
        }
        case 128: {
          shift = 221;
          break;
        }
        case 129: {
          shift = 5;
          break;
        }
        case 130: {
          shift = 73;
          break;
        }
        case 131: {
          shift = 151;
          break;
        }
        case 132: {
          shift = 6;
          break;
        }
        case 133: {
          shift = 149;
          break;
        }
        case 134: {
          shift = 144;
          break;
        }
        case 135: {
          shift = 193;
          break;
        }
        case 136: {
          shift = 255;
          break;
        }
        case 137: {
          shift = 29;
          break;
        }
        case 138: {
          shift = 80;
          break;
        }
        case 139: {
          shift = 140;
          break;
        }
        case 140: {
          shift = 54;
          break;
        }
        case 141: {
          shift = 124;
          break;
        }
        case 142: {
          shift = 153;
          break;
        }
        case 143: {
          shift = 119;
          break;
        }
        case 144: {
          shift = 231;
          break;
        }
        case 145: {
          shift = 130;
          break;
        }
        case 146: {
          shift = 58;
          break;
        }
        case 147: {
          shift = 113;
          break;
        }
        case 148: {
          shift = 133;
          break;
        }
        case 149: {
          shift = 129;
          break;
        }
        case 150: {
          shift = 210;
          break;
        }
        case 151: {
          shift = 218;
          break;
        }
        case 152: {
          shift = 138;
          break;
        }
        case 153: {
          shift = 120;
          break;
        }
        case 154: {
          shift = 161;
          break;
        }
        case 155: {
          shift = 234;
          break;
        }
        case 156: {
          shift = 92;
          break;
        }
        case 157: {
          shift = 76;
          break;
        }
        case 158: {
          shift = 4;
          break;
        }
        case 159: {
          shift = 230;
          break;
        }
        case 160: {
          shift = 134;
          break;
        }
        case 161: {
          shift = 52;
          break;
        }
        case 162: {
          shift = 141;
          break;
        }
        case 163: {
          shift = 55;
          break;
        }
        case 164: {
          shift = 225;
          break;
        }
        case 165: {
          shift = 98;
          break;
        }
        case 166: {
          shift = 87;
          break;
        }
        case 167: {
          shift = 12;
          break;
        }
        case 168: {
          shift = 33;
          break;
        }
        case 169: {
          shift = 109;
          break;
        }
        case 170: {
          shift = 30;
          break;
        }
        case 171: {
          shift = 60;
          break;
        }
        case 172: {
          shift = 236;
          break;
        }
        case 173: {
          shift = 95;
          break;
        }
        case 174: {
          shift = 16;
          break;
        }
        case 175: {
          shift = 209;
          break;
        }
        case 176: {
          shift = 121;
          break;
        }
        case 177: {
          shift = 32;
          break;
        }
        case 178: {
          shift = 1;
          break;
        }
        case 179: {
          shift = 97;
          break;
        }
        case 180: {
          shift = 242;
          break;
        }
        case 181: {
          shift = 226;
          break;
        }
        case 182: {
          shift = 70;
          break;
        }
        case 183: {
          shift = 15;
          break;
        }
        case 184: {
          shift = 188;
          break;
        }
        case 185: {
          shift = 9;
          break;
        }
        case 186: {
          shift = 7;
          break;
        }
        case 187: {
          shift = 244;
          break;
        }
        case 188: {
          shift = 47;
          break;
        }
        case 189: {
          shift = 118;
          break;
        }
        case 190: {
          shift = 57;
          break;
        }
        case 191: {
          shift = 66;
          break;
        }
        case 192: {
          shift = 135;
          break;
        }
        case 193: {
          shift = 184;
          break;
        }
        case 194: {
          shift = 23;
          break;
        }
        case 195: {
          shift = 31;
          break;
        }
        case 196: {
          shift = 14;
          break;
        }
        case 197: {
          shift = 238;
          break;
        }
        case 198: {
          shift = 180;
          break;
        }
        case 199: {
          shift = 122;
          break;
        }
        case 200: {
          shift = 17;
          break;
        }
        case 201: {
          shift = 22;
          break;
        }
        case 202: {
          shift = 94;
          break;
        }
        case 203: {
          shift = 42;
          break;
        }
        case 204: {
          shift = 240;
          break;
        }
        case 205: {
          shift = 243;
          break;
        }
        case 206: {
          shift = 50;
          break;
        }
        case 207: {
          shift = 189;
          break;
        }
        case 208: {
          shift = 45;
          break;
        }
        case 209: {
          shift = 202;
          break;
        }
        case 210: {
          shift = 2;
          break;
        }
        case 211: {
          shift = 176;
          break;
        }
        case 212: {
          shift = 96;
          break;
        }
        case 213: {
          shift = 195;
          break;
        }
        case 214: {
          shift = 71;
          break;
        }
        case 215: {
          shift = 25;
          break;
        }
        case 216: {
          shift = 39;
          break;
        }
        case 217: {
          shift = 13;
          break;
        }
        case 218: {
          shift = 229;
          break;
        }
        case 219: {
          shift = 40;
          break;
        }
        case 220: {
          shift = 178;
          break;
        }
        case 221: {
          shift = 175;
          break;
        }
        case 222: {
          shift = 219;
          break;
        }
        case 223: {
          shift = 64;
          break;
        }
        case 224: {
          shift = 152;
          break;
        }
        case 225: {
          shift = 171;
          break;
        }
        case 226: {
          shift = 89;
          break;
        }
        case 227: {
          shift = 165;
          break;
        }
        case 228: {
          shift = 114;
          break;
        }
        case 229: {
          shift = 37;
          break;
        }
        case 230: {
          shift = 59;
          break;
        }
        case 231: {
          shift = 150;
          break;
        }
        case 232: {
          shift = 201;
          break;
        }
        case 233: {
          shift = 223;
          break;
        }
        case 234: {
          shift = 127;
          break;
        }
        case 235: {
          shift = 247;
          break;
        }
        case 236: {
          shift = 125;
          break;
        }
        case 237: {
          shift = 117;
          break;
        }
        case 238: {
          shift = 251;
          break;
        }
        case 239: {
          shift = 249;
          break;
        }
        case 240: {
          shift = 156;
          break;
        }
        case 241: {
          shift = 220;
          break;
        }
        case 242: {
          shift = 173;
          break;
        }
        case 243: {
          shift = 228;
          break;
        }
        case 244: {
          shift = 207;
          break;
        }
        case 245: {
          shift = 250;
          break;
        }
        case 246: {
          shift = 3;
          break;
        }
        case 247: {
          shift = 222;
          break;
        }
        case 248: {
          shift = 232;
          break;
        }
        case 249: {
          shift = 160;
          break;
        }
        case 250: {
          shift = 164;
          break;
        }
        case 251: {
          shift = 21;
          break;
        }
        case 252: {
          shift = 62;
          break;
        }
        case 253: {
          shift = 190;
          break;
        }
        case 254: {
          shift = 84;
          break;
        }
        default: {
          shift = 235;
          break;
        }
      }
      // The seed and key are mixed once, and the mix gives two starting masks: its low byte for
      // even positions and its second byte for odd positions, each reduced by shift modulo 256.
      // Mixed 0x1234 with shift 0x10 gives an even mask of 0x34 - 0x10 = 0x24 and an odd mask of
      // 0x12 - 0x10 = 0x02. With shift 0x40, the even mask is (0x34 - 0x40 + 256) & 255 = 0xF4.
      int mixed = seed ^ key;
      int evenMask = mixed & 255;
      evenMask = (evenMask - shift + 256 & 255);
      int oddMask = ((mixed & 65535) >>> 8);
      oddMask = (oddMask - shift + 256 & 255);
      // Characters alternate between the two masks. After each character is XORed, its mask
      // becomes an 8-bit rotate-left-by-5 of the old mask, XORed with the character just produced.
      // Each output therefore depends on all earlier characters of the same parity, and the masks
      // stay within 0 to 255.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ evenMask);
          evenMask = ((evenMask << 5 | evenMask >>> 3) ^ chars[j]) & 255;
        } else {
          chars[j] = (char) (chars[j] ^ oddMask);
          oddMask = ((oddMask << 5 | oddMask >>> 3) ^ chars[j]) & 255;
        }
      }
      // Stores the decoded string in the cache, so the same slot is decoded only the first time it
      // is requested.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to a type parameter is erased at runtime, so checked throwables pass
    // through without a throws clause. The RuntimeException return type lets callers write throw
    // sneakyThrow(t), which tells the compiler that path ends, although the method itself never
    // returns.
    throw (T) thrown;
  }
}
