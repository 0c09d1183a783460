/*
 * Forwards each Component2 call to a wrapped component through reflective field and method
 * handles, each fetched by a long key. It unwraps InvocationTargetException so the callee's own
 * exception surfaces, and passes it through rethrow unchecked. Calls that take a key as a short
 * high part and a long low part first rebuild one 64-bit key, use it for the handle lookups, then
 * pass a split copy on. resolveFactory obtains a ClientState reflectively and maps its ordinal to
 * one of two static EventGroup values. wrapFunction picks an EventData by testing the component
 * against a fixed sequence of types, while a shared static pool gates those tests and the message
 * choice in fail.
 */
package com.intellij.ide.remote.invoke;

import com.intellij.ide.eventlog.EventData;
import com.intellij.ide.eventlog.EventGroup;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.bridge.CallbackHandle;
import com.intellij.ide.bridge.Component2;
import com.intellij.ide.remote.sharing.bridge.CompositeComponent;
import com.intellij.ide.bridge.Controller;
import com.intellij.ide.bridge.Emitter;
import com.intellij.ide.bridge.Listener;
import com.intellij.ide.bridge.RemoteHandler;
import com.intellij.ide.bridge.WelcomeModel;
import com.intellij.ide.bridge.SurveyReminder;
import com.intellij.ide.bridge.Provider;
import com.intellij.ide.bridge.ResourceStrings;
import com.intellij.ide.bridge.ConfigModel;
import com.intellij.ide.bridge.Mapper;
import com.intellij.ide.bridge.Chain;
import com.intellij.ide.bridge.Binder;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for components that forward their calls to a wrapped component. Fields and methods are
 * reached through reflective handles looked up by key.
 */
public abstract class RemoteProxyBase<M extends Component2> implements Component2 {
  /**
   * Wrapped component, fixed at construction; the forwarding methods get the object they call by
   * reading a keyed field handle from this instance.
   */
  protected final M target;

  /**
   * Static and shared by every instance; the static initializer resets it to null. Every stage of
   * wrapFunction and the message choice in fail act only while it is null.
   */
  private static String[] stringPool;

  // per-position masks used when unpacking the encoded strings
  private static final int[] INIT_MASKS = new int[]{38, 123, 99, 113, 92, 21, 84};

  // mask chosen by the first character of an encoded string
  private static final int[] SEED_MASKS = new int[]{
    107, 84, 5, 139, 97, 88, 244, 236, 111, 37, 57, 242, 255, 251, 123, 127,
    250, 8, 116, 191, 126, 120, 96, 45, 165, 87, 18, 237, 129, 212, 239, 220,
    110, 22, 13, 166, 215, 29, 67, 83, 42, 248, 195, 77, 72, 172, 101, 205,
    47, 75, 80, 98, 187, 2, 78, 131, 68, 31, 73, 221, 100, 54, 194, 137,
    213, 156, 183, 147, 50, 112, 154, 93, 225, 25, 141, 28, 114, 243, 229, 105,
    211, 197, 36, 144, 60, 124, 142, 148, 128, 219, 143, 240, 82, 149, 85, 63,
    14, 181, 246, 182, 162, 186, 43, 231, 184, 196, 33, 170, 157, 185, 65, 208,
    245, 76, 174, 21, 49, 103, 6, 180, 177, 209, 132, 153, 62, 193, 224, 252,
    7, 227, 134, 204, 58, 216, 86, 90, 30, 113, 146, 34, 0, 16, 66, 118,
    53, 35, 160, 163, 44, 102, 198, 95, 133, 108, 122, 175, 217, 200, 161, 226,
    17, 91, 164, 222, 55, 150, 94, 1, 223, 190, 253, 81, 234, 247, 210, 151,
    230, 106, 117, 48, 40, 15, 158, 140, 115, 233, 27, 249, 167, 136, 32, 4,
    51, 24, 179, 171, 135, 152, 109, 12, 69, 64, 41, 206, 61, 235, 241, 254,
    20, 79, 218, 145, 9, 188, 159, 92, 46, 71, 125, 56, 130, 3, 23, 228,
    202, 155, 104, 232, 168, 121, 74, 199, 59, 207, 11, 203, 52, 26, 201, 39,
    189, 176, 173, 192, 119, 38, 238, 10, 19, 169, 70, 214, 138, 178, 99, 89
  };

  /**
   * Parts unpacked by the static initializer; decodeString reads them by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache of decoded strings, indexed by the same slot as encodedStrings.
   */
  private static final String[] decodedStrings;

  static {
    // Four slots, matching the size of decodedStrings, because decodeString indexes both arrays
    // with one slot number.
    String[] decoded = new String[4];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Each part is preceded by a char holding its length; the first part's length is this initial
    // value, and later lengths are read from the char that follows the previous part.
    char partLength = '*';
    int offset = -1;
    setStringPool(null);
    // two packed blocks of length-prefixed parts, each unpacked with its own key
    boolean firstBlock = true;
    while (true) {
      // Starting at -1 and incrementing here skips the length char before each part that follows
      // the first.
      offset++;
      String part = packed.substring(offset, offset + partLength);
      // The two blocks are unpacked with different keys.
      int key = firstBlock ? 93 : 115;
      char[] chars = part.toCharArray();
      int j = 0;
      do {
        // Each char is XORed with the block key combined with a mask chosen by its position modulo
        // 7, so the masks repeat every seven chars.
        chars[j] = (char) (chars[j] ^ (key ^ INIT_MASKS[j % 7]));
      } while (++j < chars.length);
      decoded[count++] = new String(chars).intern();
      offset += partLength;
      // More data after this part means the next char is another length prefix, and the loop
      // continues within the same block.
      if (offset < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      // The loop ends once the second block is exhausted.
      if (!firstBlock) {
        break;
      }
      // Resets the cursor for the second block, whose first part length is the tab char, 9.
      packed = "";
      packedLength = ""
          .length();
      partLength = '\t';
      offset = -1;
      firstBlock = false;
    }
    encodedStrings = decoded;
    // Starts empty; decodeString fills a slot the first time it is asked for it.
    decodedStrings = new String[4];
  }

  protected RemoteProxyBase(M target) {
    this.target = target;
  }

  /**
   * Reads a key-selected field from this instance and casts it to Component2; any failure,
   * including a failed cast, is rethrown unchanged.
   */
  public Component2 getDelegate(long key) {
    try {
      return (Component2) ReflectionAccess.field(-7013514334758702038L, key).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  protected ActionEvent currentActionEvent(short keyHigh, long keyLow) {
    String[] pool = getStringPool();
    // EventQueue.getCurrentEvent returns the event being dispatched on the event dispatch thread,
    // or null when called from another thread.
    AWTEvent event = EventQueue.getCurrentEvent();
    // With the pool null, anything other than an ActionEvent, including no event at all, yields
    // null.
    if (pool == null && !(event instanceof ActionEvent)) {
      return null;
    }
    return (ActionEvent) event;
  }

  @Override
  @NotNull
  public ClientState invokeRemote(long key) {
    try {
      // XOR with 0 leaves the key unchanged, so the forwarded call receives the same value used
      // for the handle lookups.
      long callKey = key ^ 0L;
      try {
        Object delegate = ReflectionAccess.field(-206976499319203936L, key).get(this);
        Object[] params = ReflectionAccess.args(callKey);
        Method actualMethod = ReflectionAccess.method(-410961155281983823L, key);
        ClientState result;
        try {
          result = (ClientState) actualMethod.invoke(delegate, params);
        }
        catch (InvocationTargetException ex) {
          // Unwrapping makes the delegate's own exception propagate instead of the reflection
          // wrapper.
          throw ex.getTargetException();
        }
        // For a non-negative key, a null result triggers a static reporting call before the null
        // is returned; negative keys skip the report.
        if (key >= 0L && result == null) {
          Object[] reportParams = ReflectionAccess.args(0);
          Method reportMethod = ReflectionAccess.method(-195954746291746597L, key);
          try {
            reportMethod.invoke(null, reportParams);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return result;
      }
      catch (MatchException throwable) {
        // wrapMatch returns its argument, so the same MatchException is rethrown.
        throw wrapMatch(throwable);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  protected EventGroup resolveFactory(long key) {
    try {
      // Unlike the plain forwarding methods, this call passes the callee a key altered by XOR
      // rather than the lookup key.
      long stateKey = key ^ 0x55d20de3b8c9L;
      EventGroup group;
      try {
        // Static table that maps a ClientState ordinal to a case number.
        int[] stateMap = (int[]) ReflectionAccess.field(5012172647437233964L, key).get(null);
        Object[] params = ReflectionAccess.args(stateKey);
        Method actualMethod = ReflectionAccess.method(5012265635329625213L, key);
        ClientState state;
        try {
          // The state is obtained from this object itself, not from the delegate.
          state = (ClientState) actualMethod.invoke(this, params);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Mapped value 1 selects the first static group and 2 the second; any other value,
        // including 0 for an unmapped constant, throws MatchException, which is rethrown
        // unchanged.
        switch (stateMap[state.ordinal()]) {
          case 1:
            group = (EventGroup) ReflectionAccess.field(4815771533306645552L, key).get(null);
            break;
          case 2:
            group = (EventGroup) ReflectionAccess.field(4838797858704831805L, key).get(null);
            break;
          default:
            throw new MatchException(null, null);
        }
      }
      catch (MatchException throwable) {
        throw wrapMatch(throwable);
      }
      try {
        // Only a positive key with a null group triggers the static call; a key of 0 skips it and
        // returns the null.
        if (key > 0L && group == null) {
          Object[] params = ReflectionAccess.args(1);
          Method actualMethod = ReflectionAccess.method(5012086235571236882L, key);
          try {
            actualMethod.invoke(null, params);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return group;
      }
      catch (MatchException throwable) {
        throw wrapMatch(throwable);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public EventData wrapHandle(long key) {
    try {
      long wrapKey = key ^ 0x13b1c1bca9f5L;
      // The XORed key is split back into its top 16 bits as a short and its low 48 bits; for
      // example, 0x0001000000000005 gives 1 and 5. The third argument is a field read from this.
      Object[] params = ReflectionAccess.args((short) (int) (wrapKey >>> 48), wrapKey << 16 >>> 16,
          ReflectionAccess.field(5927457407952828610L, key).get(this));
      Method actualMethod = ReflectionAccess.method(5943947153469877034L, key);
      try {
        return (EventData) actualMethod.invoke(null, params);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  protected static EventData wrapFunction(@Nullable short keyHigh, long keyLow, @Nullable Component2 component) {
    try {
      // keyHigh fills the top 16 bits and the low 48 bits of keyLow fill the rest, because the
      // shift pair clears keyLow's top bits; keyHigh 2 and keyLow 7 give 0x0002000000000007.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      // The altered key is used only for the unwrap calls, while the unchanged wrap key goes to
      // the final static call.
      long convertKey = key ^ 0x219fe446a836L;
      int convertHigh = (int) (convertKey >>> 48);
      long convertLow = convertKey << 16 >>> 16;
      long wrapKey = key ^ 0L;
      int wrapHigh = (int) (wrapKey >>> 48);
      long wrapLow = wrapKey << 16 >>> 16;
      String[] pool = getStringPool();

      // each step returns the handle for the matched kind, then tests the next kind
      boolean matches = component instanceof CallbackHandle;
      // Each stage returns when the previous type test matched, then tests the next type. If a
      // stage's pool or key guard fails, matches keeps the earlier test's result for the following
      // stage.
      if (pool == null) {
        if (matches) {
          return (EventData) ReflectionAccess.field(-297482827611379621L, key).get(null);
        }
        matches = component instanceof Binder;
      }
      if (keyLow > 0L && pool == null) {
        if (matches) {
          return (EventData) ReflectionAccess.field(-211251344539291427L, key).get(null);
        }
        matches = component instanceof Mapper;
      }
      if (keyLow > 0L && pool == null) {
        if (matches) {
          return (EventData) ReflectionAccess.field(-211139296169368794L, key).get(null);
        }
        matches = component instanceof Listener;
      }
      if (keyHigh >= 0 && pool == null) {
        if (matches) {
          // Listener components get the same handle key as Mapper components.
          return (EventData) ReflectionAccess.field(-211139296169368794L, key).get(null);
        }
        matches = component instanceof RemoteHandler;
      }
      if (keyHigh >= 0 && pool == null) {
        if (matches) {
          return (EventData) ReflectionAccess.field(-297446982361515572L, key).get(null);
        }
        matches = component instanceof ConfigModel;
      }
      if (keyLow > 0L && pool == null) {
        if (matches) {
          return (EventData) ReflectionAccess.field(-211378274793754551L, key).get(null);
        }
        matches = component instanceof SurveyReminder;
      }
      if (keyHigh >= 0 && pool == null) {
        if (matches) {
          return (EventData) ReflectionAccess.field(-297307902794306804L, key).get(null);
        }
        matches = component instanceof Emitter;
      }
      if (keyLow >= 0L && pool == null) {
        if (matches) {
          return (EventData) ReflectionAccess.field(-249191174465726014L, key).get(null);
        }
        matches = component instanceof WelcomeModel;
      }
      if (keyLow >= 0L && pool == null) {
        if (matches) {
          // WelcomeModel components share the handle key used for Emitter components.
          return (EventData) ReflectionAccess.field(-249191174465726014L, key).get(null);
        }
        matches = component instanceof Provider;
      }
      if (keyHigh >= 0 && pool == null) {
        if (matches) {
          // unwraps the inner component and wraps that one instead
          Object[] params = ReflectionAccess.args(ReflectionAccess.field(-168851666846459830L, key).get(null),
              (short) convertHigh, convertLow);
          // Every unwrap uses the same method key; only the field passed as its first argument
          // differs by kind.
          Method actualMethod = ReflectionAccess.method(-194008614863130499L, key);
          Object inner;
          try {
            inner = actualMethod.invoke(component, params);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The inner result is cast to Component2 and handed, with the split wrap key, to a
          // static call. A result of another type throws ClassCastException, which is rethrown
          // unchanged.
          Object[] params2 = ReflectionAccess.args((short) wrapHigh, wrapLow, (Component2) inner);
          Method actualMethod2 = ReflectionAccess.method(-321946074107837729L, key);
          try {
            return (EventData) actualMethod2.invoke(null, params2);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        matches = component instanceof Controller;
      }
      // This stage has its own guard: it runs when keyHigh is negative or keyLow is non-negative.
      if (keyHigh < 0 || keyLow >= 0L) {
        if (pool == null) {
          if (matches) {
            Object[] params = ReflectionAccess.args(ReflectionAccess.field(-282920138598600117L, key).get(null),
                (short) convertHigh, convertLow);
            Method actualMethod = ReflectionAccess.method(-194008614863130499L, key);
            Object inner;
            try {
              inner = actualMethod.invoke(component, params);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] params2 = ReflectionAccess.args((short) wrapHigh, wrapLow, (Component2) inner);
            Method actualMethod2 = ReflectionAccess.method(-321946074107837729L, key);
            try {
              return (EventData) actualMethod2.invoke(null, params2);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          matches = component instanceof CompositeComponent;
        }
      }
      // If the last test failed, the result is null. Otherwise the last tested kind,
      // CompositeComponent when every stage ran, is unwrapped and wrapped.
      if (!matches) {
        return null;
      }
      Object[] params = ReflectionAccess.args(ReflectionAccess.field(-162175623610569211L, key).get(null),
          (short) convertHigh, convertLow);
      Method actualMethod = ReflectionAccess.method(-194008614863130499L, key);
      Object inner;
      try {
        inner = actualMethod.invoke(component, params);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Component2 innerComponent = (Component2) inner;
      Object[] params2 = ReflectionAccess.args((short) wrapHigh, wrapLow, innerComponent);
      Method actualMethod2 = ReflectionAccess.method(-321946074107837729L, key);
      try {
        return (EventData) actualMethod2.invoke(null, params2);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void writeValue(ResourceStrings string, Object value, long key) {
    try {
      // The callee receives the same key value that selected its handles.
      long callKey = key ^ 0L;
      Object delegate = ReflectionAccess.field(-2521853801785739392L, key).get(this);
      Object[] params = ReflectionAccess.args(string, value, callKey);
      Method actualMethod = ReflectionAccess.method(-2596966233205073158L, key);
      try {
        actualMethod.invoke(delegate, params);
        return;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Object readValue(ResourceStrings string, short keyHigh, long keyLow) {
    try {
      // The key is rebuilt from its halves for the lookups, then split again unchanged for the
      // forwarded call.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      long callLow = callKey << 16 >>> 16;
      Object delegate = ReflectionAccess.field(6017298615221041409L, key).get(this);
      Object[] params = ReflectionAccess.args(string, (short) callHigh, callLow);
      Method actualMethod = ReflectionAccess.method(6158848063188310091L, key);
      try {
        return actualMethod.invoke(delegate, params);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Chain chain(ResourceStrings string, ResourceStrings string2, long key, Function mapper) {
    try {
      long callKey = key ^ 0L;
      // Same forwarding pattern as writeValue, returning the delegate's Chain.
      Object delegate = ReflectionAccess.field(-2228256877339047021L, key).get(this);
      Object[] params = ReflectionAccess.args(string, string2, callKey, mapper);
      Method actualMethod = ReflectionAccess.method(-2200783605045082762L, key);
      try {
        return (Chain) actualMethod.invoke(delegate, params);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Chain chainBi(ResourceStrings string, ResourceStrings string2, ResourceStrings string3, short keyHigh,
      BiFunction combiner, long keyLow) {
    try {
      // The key is split again so the argument order can match the method's own parameter order,
      // with the short before the combiner and the long last.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      long callLow = callKey << 16 >>> 16;
      Object delegate = ReflectionAccess.field(-1387427371310414274L, key).get(this);
      Object[] params = ReflectionAccess.args(string, string2, string3, (short) callHigh, combiner, callLow);
      Method actualMethod = ReflectionAccess.method(-1380162199045849454L, key);
      try {
        return (Chain) actualMethod.invoke(delegate, params);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Chain subscribe(ResourceStrings string, Consumer consumer, long key) {
    try {
      long callKey = key ^ 0L;
      // Forwards the consumer with the unchanged key and returns the delegate's Chain.
      Object delegate = ReflectionAccess.field(6050170762318068086L, key).get(this);
      Object[] params = ReflectionAccess.args(string, consumer, callKey);
      Method actualMethod = ReflectionAccess.method(6128313374488215576L, key);
      try {
        return (Chain) actualMethod.invoke(delegate, params);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Chain subscribeWith(ResourceStrings string, long key, ResourceStrings string2, Consumer consumer) {
    try {
      long callKey = key ^ 0L;
      // Same pattern as subscribe, with the key placed second to match this parameter order.
      Object delegate = ReflectionAccess.field(-4452135289890101066L, key).get(this);
      Object[] params = ReflectionAccess.args(string, callKey, string2, consumer);
      Method actualMethod = ReflectionAccess.method(-4309620040087044117L, key);
      try {
        return (Chain) actualMethod.invoke(delegate, params);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds an IllegalStateException message from a decoded format and two decoded arguments, and
   * throws on every path.
   */
  private static void fail(int code) {
    long mix = 26199197159715L;
    String[] pool = getStringPool();
    // The slot and key arguments are constants that decodeString combines with the low 32 bits of
    // mix; the four calls differ in slotBits, so each reads a distinct slot.
    String format = decodeString(103283160 + (char) -1395, -103283160 + -(char) -23770, (int) mix);
    Object[] params = new Object[2];
    params[0] = decodeString(103283160 + (char) -1396, 103283160 + (char) -10310, (int) mix);
    // When the pool is non-null, the second format argument stays null.
    if (pool == null) {
      switch (code) {
        case 1:
          params[1] = decodeString(103283160 + (char) -1394, -103283160 + -(char) -4698, (int) mix);
          break;
        default:
          params[1] = decodeString(103283160 + (char) -1393, 103283160 + (char) -14002, (int) mix);
          break;
      }
    }
    throw new IllegalStateException(String.format(format, params));
  }

  /**
   * Static, so a change affects every instance and every later call that checks the pool.
   */
  public static void setStringPool(String[] pool) {
    stringPool = pool;
  }

  public static String[] getStringPool() {
    return stringPool;
  }

  /**
   * Returns the argument unchanged, so callers rethrow the original MatchException.
   */
  private static MatchException wrapMatch(MatchException throwable) {
    return throwable;
  }

  private static String decodeString(int slotBits, int keyBits, int mixBits) {
    // The slot is the low 16 bits of the three-way XOR, and it must fall inside the four-slot
    // arrays.
    int slotIndex = (slotBits ^ mixBits ^ 0xffffe546) & 0xffff;
    // Decoding happens once per slot; later calls return the cached, interned result.
    if (decodedStrings[slotIndex] == null) {
      char[] chars = encodedStrings[slotIndex].toCharArray();
      // The mask is selected by the low byte of the part's first char.
      int mask = SEED_MASKS[chars[0] & 0xff];
      int keyIndex = keyBits ^ mixBits;
      // Two running keys start from the low and second bytes of keyIndex minus the mask, wrapped
      // into 0 to 255; a low byte of 10 with mask 20 gives -10, which becomes 246.
      int t1 = (keyIndex & 0xff) - mask;
      if (t1 < 0) {
        t1 += 256;
      }
      int t2 = ((keyIndex & 0xffff) >>> 8) - mask;
      if (t2 < 0) {
        t2 += 256;
      }
      // Even positions use t1 and odd positions t2. After each char, its key is rotated right by 3
      // within 8 bits and XORed with the decoded char, so 1 becomes 32 before the XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= t1;
          t1 = ((t1 >>> 3 | t1 << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] ^= t2;
          t2 = ((t2 >>> 3 | t2 << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slotIndex] = new String(chars).intern();
    }
    return decodedStrings[slotIndex];
  }

  /**
   * The unchecked cast to T lets a checked Throwable escape without being declared. The method
   * never returns, and its RuntimeException return type lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
