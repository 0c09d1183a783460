/*
 * Walks a JSON byte array with a Jackson streaming parser and reports objects, arrays, field names
 * and scalar values to a ParseHandler; it also has three public entry points that forward byte
 * data and a CallContext to methods resolved at run time. Nearly every step, including each hop
 * between the parsing routines, is a reflective call through ReflectionAccess.findMethod with a
 * 64-bit key. The key handed to the next step is the current key XORed with a per-call constant.
 * Parsing starts in parseDocument and moves through the object, entry, value and array routines as
 * the tokens dictate. It unwinds early through SkipSignal when the handler declines an end token,
 * while unexpected tokens become a message passed to a method that takes one String. The only
 * shared state is a string table built once in the static initializer and decoded lazily into a
 * cache.
 */
package com.intellij.ide.remote;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.intellij.ide.remote.Marker;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class JsonDispatcher {

  /**
   * Joins the two key halves into one long: keyHigh fills the top 16 bits and keyLow supplies the
   * low 48. For example, keyHigh 1 and keyLow 0x123 give 0x0001000000000123. The resolved method
   * is invoked statically (null target) with the data, the context, a derived key and a null
   * fourth argument, and its result is returned as is.
   */
  public static Object invokeWithShort(short keyHigh, long keyLow, byte[] data, CallContext ctx) throws Throwable {
    // The shift pair (keyLow << 16) >>> 16 clears keyLow's top 16 bits so they cannot overwrite
    // keyHigh in the OR.
    long combined = ((long) keyHigh << 48) | ((keyLow << 16) >>> 16);
    Object[] args = ReflectionAccess.packArgs(data, ctx, combined ^ 0x77a8a886542dL, null);
    Method m = ReflectionAccess.findMethod(3389056638688739464L, combined);
    try {
      return m.invoke(null, args);
    }
    catch (InvocationTargetException ite) {
      // Reflection wraps whatever the target throws in InvocationTargetException; rethrowing the
      // wrapped cause lets callers see the real exception type. Every reflective call in this
      // class follows the same pattern.
      throw ite.getTargetException();
    }
  }

  /**
   * Wraps fieldName, the context and a split key in a DeferredCall, passes it through a resolved
   * static method, and then reads a String field from the DeferredCall that comes back. The
   * declared return type is Object, but the value is always the String read at the end, or null if
   * that field holds null.
   */
  public static Object readStringField(byte[] data, CallContext ctx, long key, String fieldName) throws Throwable {
    long k1 = key ^ 0x776efe4c6606L;
    // k1 is split the same way invokeWithShort joins keys: its top 16 bits become the short
    // constructor argument and its low 48 bits the long one, so the callee can rebuild k1 exactly.
    Object[] args = ReflectionAccess.packArgs(data, key ^ 0x356d590ebecbL, new DeferredCall(fieldName, (short) (k1 >>> 48),
                                                                                           ctx, (k1 << 16) >>> 16));
    Method m = ReflectionAccess.findMethod(9004194446217325321L, key);
    Object result;
    try {
      result = m.invoke(null, args);
    }
    catch (InvocationTargetException ite) {
      throw ite.getTargetException();
    }
    // The cast throws ClassCastException if the resolved method returns anything other than a
    // DeferredCall, and that exception reaches the caller unwrapped.
    DeferredCall req = (DeferredCall) result;
    // The field is looked up by a constant and the caller's key, then read reflectively from the
    // returned request; the cast to String fails if the field holds another type.
    return (String) ReflectionAccess.findField(9004166873328621558L, key).get(req);
  }

  /**
   * Runs in two steps. A static call receives the data, a derived key and a CallChain built from
   * the varargs chain, ctx and another derived key, and it must return a CallChain. An instance
   * method on that returned chain is then invoked with a third derived key, and its result becomes
   * this method's result.
   */
  public static Object invokeVarargs(long key, byte[] data, CallContext ctx, CallContext... chain) throws Throwable {
    long k1 = key ^ 0x385e4070962fL;
    long k2 = key ^ 0x5a4f559669aL;
    long k3 = key ^ 0x6a76c89590f7L;
    // chain is passed into CallChain as received; when the caller passes no varargs it is an empty
    // array, not null.
    Object[] args0 = ReflectionAccess.packArgs(data, k2, new CallChain(chain, ctx, k1));
    Method m1 = ReflectionAccess.findMethod(-6583026882210172072L, key);
    Object result;
    try {
      result = m1.invoke(null, args0);
    }
    catch (InvocationTargetException ite) {
      throw ite.getTargetException();
    }
    CallChain adapter = (CallChain) result;
    Object[] args1 = ReflectionAccess.packArgs(k3);
    Method m2 = ReflectionAccess.findMethod(-6582903313489436654L, key);
    try {
      // Unlike the first call, this one targets the adapter instance, so the resolved method must
      // be an instance method of CallChain or one of its supertypes.
      return m2.invoke(adapter, args1);
    }
    catch (InvocationTargetException ite) {
      throw ite.getTargetException();
    }
  }

  /**
   * Opens a Jackson parser over the whole byte array, advances to the first token, and hands
   * parser and handler to the object routine. The arguments packed here (null name, short, long,
   * parser, handler) fit parseObjectFields' parameter list. The same handler is returned whether
   * parsing finished, stopped through SkipSignal, or found no tokens; any other failure propagates
   * after the parser is closed.
   */
  private static ParseHandler parseDocument(byte[] data, long key, ParseHandler handler) throws Throwable {
    long k1 = key ^ 0x63712e03a5a8L;
    // The derived key is split into a 16-bit high part and a 48-bit low part because the next
    // routine takes them as separate short and long parameters and joins them again.
    int kHi = (int) (k1 >>> 48);
    long kLo = (k1 << 16) >>> 16;
    Marker[] markers = HookRegistry.getMarkers();
    try {
      JsonParser p = new JsonFactory().createParser(data);
      try {
        // The first nextToken moves onto the root token; an empty input yields null, so nothing is
        // dispatched and the handler comes back untouched. When getMarkers returns null, nothing
        // is parsed either.
        if (markers != null && p.nextToken() != null) {
          Object[] args = ReflectionAccess.packArgs(null, (short) kHi, kLo, p, handler);
          Method m = ReflectionAccess.findMethod(-4449969320055321702L, key);
          try {
            m.invoke(null, args);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
      }
      catch (Throwable error) {
        // On failure, the parser is closed only for a non-negative key. If close also fails, that
        // error is attached as suppressed so the original error stays the one thrown.
        if (key >= 0 && (markers == null || p != null)) {
          try {
            p.close();
          }
          catch (Throwable closeError) {
            error.addSuppressed(closeError);
          }
        }
        throw error;
      }
      // The normal-path close mirrors the error-path condition, except that it has no key test.
      if (markers == null || p != null) {
        p.close();
      }
    }
    catch (SkipSignal ignored) {
    }
    return handler;
  }

  /**
   * Expects the parser on START_OBJECT. It asks the handler whether to enter the object named by
   * name, parses or skips the body, and then confirms the END_OBJECT with the handler before
   * stepping past it. The key arrives as short plus 48-bit long and is rejoined into k1, from
   * which four further keys are derived for the calls below. Any other starting token, or a body
   * that does not end on END_OBJECT, reaches the token report at the bottom.
   */
  private static void parseObjectFields(String name, short keyHigh, long keyLow, JsonParser parser, ParseHandler handler)
    throws IOException {
    long k1 = ((long) keyHigh << 48) | ((keyLow << 16) >>> 16);
    long k2 = k1 ^ 0x7b12f2a284a8L;
    int kHi2 = (int) (k2 >>> 48);
    long kLo2 = (k2 << 16) >>> 16;
    long k3 = k1 ^ 0x1df44de7cb2aL;
    long k4 = k1 ^ 0x34fefa4486d6L;
    int kHi4 = (int) (k4 >>> 48);
    long kLo4 = (k4 << 16) >>> 16;
    long k5 = k1 ^ 0x348c6d5e1d73L;
    Marker[] markers = HookRegistry.getMarkers();
    try {
      JsonToken current = parser.currentToken();
      if (markers != null && current == JsonToken.START_OBJECT) {
        Object[] args1 = ReflectionAccess.packArgs((short) kHi2, kLo2, name);
        Method m1 = ReflectionAccess.findMethod(7464713920701076308L, k1);
        boolean accepted;
        try {
          // The handler method is picked by key and must return a Boolean; unboxing a null result
          // throws NullPointerException, which rethrow passes on.
          accepted = (Boolean) m1.invoke(handler, args1);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        if (accepted) {
          // Stepping past START_OBJECT leaves the parser on the first FIELD_NAME or on END_OBJECT,
          // which is where the entry loop expects to start. The packed arguments (parser, key,
          // handler) fit parseObjectEntries.
          parser.nextToken();
          Object[] args2 = ReflectionAccess.packArgs(parser, k3, handler);
          Method m2 = ReflectionAccess.findMethod(7463608903959567182L, k1);
          try {
            m2.invoke(null, args2);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        } else {
          // Jackson's skipChildren on START_OBJECT moves to the matching END_OBJECT, so the
          // END_OBJECT check below applies to both the parsed and the skipped case.
          parser.skipChildren();
        }
        current = parser.currentToken();
        // For a non-positive keyLow, the method returns with the parser still on the closing token
        // and without asking the handler to confirm the end.
        if (keyLow <= 0) {
          return;
        }
        if (current == JsonToken.END_OBJECT) {
          boolean endField;
          Object[] args3 = ReflectionAccess.packArgs((short) kHi4, kLo4, name);
          Method m3 = ReflectionAccess.findMethod(7463690618523542960L, k1);
          try {
            endField = (Boolean) m3.invoke(handler, args3);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          if (endField) {
            // Moving past END_OBJECT is what lets the enclosing entry or array loop see the next
            // token; returning without it would make that loop meet the same END_OBJECT again.
            parser.nextToken();
            return;
          }
          else {
            // A false answer aborts the whole parse; the signal passes through rethrow and the
            // enclosing routines up to parseDocument's catch.
            throw new SkipSignal();
          }
        }
      }
      // Unexpected token: reported through the token error handler
      Object[] args1 = ReflectionAccess.packArgs(k5, current);
      Method m2 = ReflectionAccess.findMethod(7463800583677544790L, k1);
      try {
        m2.invoke(null, args1);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    }
    catch (Throwable error) {
      // rethrow lets checked exceptions from the reflective calls escape through a method that
      // declares only IOException, without wrapping them.
      throw rethrow(error);
    }
  }

  /**
   * Loops over an object's members: for each FIELD_NAME it records the name, advances to the value
   * and hands both to the value routine, whose packed arguments (name, parser, key, handler) fit
   * parseValue. The value routine must leave the parser on the next FIELD_NAME or on the closing
   * token. For {"a":1}, the loop sees FIELD_NAME "a", advances to the number, dispatches it, and
   * returns when the value routine has left the parser on END_OBJECT.
   */
  private static void parseObjectEntries(JsonParser parser, long key, ParseHandler handler) throws IOException {
    long k1 = key ^ 0x7b504d1c683dL;
    long k2 = key ^ 0x297820b9d659L;
    Marker[] markers = HookRegistry.getMarkers();
    try {
      do {
        JsonToken current = parser.currentToken();
        if (current == JsonToken.FIELD_NAME) {
          String name = parser.currentName();
          parser.nextToken();
          Object[] args1 = ReflectionAccess.packArgs(name, parser, k1, handler);
          Method m = ReflectionAccess.findMethod(-5999131975123035959L, key);
          try {
            m.invoke(null, args1);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          // In a do-while, continue jumps to the condition, so the loop keeps running only while
          // markers is non-null.
          continue;
        }
        // The loop returns on END_OBJECT, and also on END_ARRAY when key is positive. It leaves
        // the parser on that token because the caller checks it and asks the handler to confirm
        // the end.
        if (markers != null && (current == JsonToken.END_OBJECT || (key > 0 && current == JsonToken.END_ARRAY))) {
          return;
        }
        // Any other token is reported with its own derived key; if that report returns instead of
        // throwing, the loop reads the same token again.
        Object[] args1 = ReflectionAccess.packArgs(k2, current);
        Method m = ReflectionAccess.findMethod(-5999178560763084164L, key);
        try {
          m.invoke(null, args1);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }
      while (markers != null);
    }
    catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Dispatches one value by its current token. Scalars go straight to the handler with name and
   * text; START_OBJECT goes to the object routine when key is positive; the array routine handles
   * the token in expected. Anything left over produces a message built from a decoded prefix and
   * the token's enum name. Each successful path leaves the parser on the token after the value,
   * which the entry and array loops rely on.
   */
  private static void parseValue(String name, JsonParser parser, long key, ParseHandler handler) throws IOException {
    long k1 = key ^ 0x718db5d070b9L;
    int kHi = (int) (k1 >>> 48);
    long kLo = (k1 << 16) >>> 16;
    long k3 = key ^ 0x66a400fba317L;
    int kHiz = (int) (k3 >>> 48);
    long kLoz = (k3 << 16) >>> 16;
    long k4 = key ^ 0x68220502a0a4L;
    Marker[] markers = HookRegistry.getMarkers();
    try {
      JsonToken current = parser.currentToken();
      // isScalarValue covers strings, numbers, booleans and JSON null; getText returns their
      // textual form, so a number like 42 reaches the handler as "42".
      if (markers != null && current.isScalarValue()) {
        Object[] args1 = ReflectionAccess.packArgs((short) kHi, name, kLo, parser.getText());
        Method m1 = ReflectionAccess.findMethod(-4287328610344032291L, key);
        boolean accepted;
        try {
          accepted = (Boolean) m1.invoke(handler, args1);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        if (accepted) {
          // Advancing here consumes the scalar so the caller's loop sees the next field name or
          // closing token.
          parser.nextToken();
          return;
        }
        else {
          // A false answer to a scalar stops the entire parse through parseDocument's SkipSignal
          // catch.
          throw new SkipSignal();
        }
      }
      JsonToken expected = JsonToken.START_OBJECT;
      // expected starts as START_OBJECT and becomes START_ARRAY only when key is positive and
      // markers is non-null; otherwise the second branch compares the token against START_OBJECT.
      if (key > 0 && markers != null) {
        if (current == expected) {
          Object[] args1 = ReflectionAccess.packArgs(name, (short) kHiz, kLoz, parser, handler);
          Method m2 = ReflectionAccess.findMethod(-4286989583925687003L, key);
          try {
            m2.invoke(null, args1);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          return;
        }
        expected = JsonToken.START_ARRAY;
      }
      if (current == expected) {
        // The packed arguments (key, name, parser, handler) fit parseArray, and the derived key
        // matches the one parseArray passes back here for its elements.
        Object[] args1 = ReflectionAccess.packArgs(k4, name, parser, handler);
        Method m2 = ReflectionAccess.findMethod(-4287371806218278882L, key);
        try {
          m2.invoke(null, args1);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        // With markers null, the method does not return after the second call; it also builds the
        // unexpected-token message below.
        if (markers != null) {
          return;
        }
      }
      String tokenName = current.name();
      // decodeString yields a cached prefix selected by the two seeds and the low 32 bits of key;
      // the token's enum name, such as START_ARRAY, is appended to it.
      Object[] args1 = ReflectionAccess.packArgs(decodeString(-1502586480 - 8614, -1502586480 - 7323, (int) key) + tokenName);
      Method m3 = ReflectionAccess.findMethod(-4287208171393078092L, key);
      try {
        m3.invoke(null, args1);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    }
    catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Expects the parser on START_ARRAY. It asks the handler whether to enter the array named by
   * name, then dispatches each element to the value routine (the packed null name, parser, key and
   * handler fit parseValue) or skips the whole array. Finally it confirms END_ARRAY with the
   * handler before stepping past it. A wrong starting token is reported and the method returns
   * without touching the parser.
   */
  private static void parseArray(long key, String name, JsonParser parser, ParseHandler handler) throws IOException {
    long k1 = key ^ 0x26a742f94d88L;
    long k2 = key ^ 0x68220502a0a4L;
    long k3 = key ^ 0x38c6bfd62b9L;
    // k3z is a second name for k3; only its split halves are used, for the end-of-array handler
    // call.
    long k3z = k3;
    int kHi = (int) (k3z >>> 48);
    long kLo = (k3z << 16) >>> 16;
    long k4 = key ^ 0x3a0a68a71ec0L;
    Marker[] markers = HookRegistry.getMarkers();
    try {
      JsonToken current = parser.currentToken();
      if (markers == null || current != JsonToken.START_ARRAY) {
        Object[] args1 = ReflectionAccess.packArgs(k4, current);
        Method m1 = ReflectionAccess.findMethod(7216932160011045605L, key);
        try {
          m1.invoke(null, args1);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        return;
      }
      Object[] args0 = ReflectionAccess.packArgs(k1, name);
      Method m0 = ReflectionAccess.findMethod(7216473841565991244L, key);
      boolean result;
      try {
        result = (Boolean) m0.invoke(handler, args0);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      if (result) {
        parser.nextToken();
        // Each element call must advance the parser, or this loop sees the same token forever. An
        // array such as [1,2] dispatches two scalars, each followed by nextToken, and stops on
        // END_ARRAY.
        while (parser.currentToken() != JsonToken.END_ARRAY) {
          Object[] args1 = ReflectionAccess.packArgs(null, parser, k2, handler);
          Method m1 = ReflectionAccess.findMethod(7216981236731105360L, key);
          try {
            m1.invoke(null, args1);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
      }
      else {
        // skipChildren on START_ARRAY moves to the matching END_ARRAY, so the following check sees
        // END_ARRAY after either branch.
        parser.skipChildren();
      }
      current = parser.currentToken();
      // A negative key returns with the parser on END_ARRAY, neither confirming the end with the
      // handler nor stepping past it.
      if (key < 0) {
        return;
      }
      if (current == JsonToken.END_ARRAY) {
        Object[] args2 = ReflectionAccess.packArgs(name, (short) kHi, kLo);
        Method m2 = ReflectionAccess.findMethod(7216590461546343480L, key);
        boolean finished;
        try {
          finished = (Boolean) m2.invoke(handler, args2);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        if (finished) {
          parser.nextToken();
          return;
        }
        // A declined end of array stops the whole parse, just as a declined END_OBJECT does.
        throw new SkipSignal();
      }
      // Reached only when the body did not end on END_ARRAY; the token is reported with the same
      // key used for a wrong start token.
      Object[] args1 = ReflectionAccess.packArgs(k4, current);
      Method m1 = ReflectionAccess.findMethod(7216932160011045605L, key);
      try {
        m1.invoke(null, args1);
        return;
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    }
    catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Turns an unexpected token into a message made of a decoded prefix and the token's enum name,
   * then hands it to a resolved static method that takes one String. A null token would throw
   * NullPointerException at name(), which rethrow passes on unchanged.
   */
  private static void reportToken(long key, JsonToken token) throws IOException {
    try {
      String tokenName = token.name();
      // The first seed is written as an arithmetic expression, but it is still a compile-time
      // constant combined with key inside decodeString.
      Object[] args = ReflectionAccess.packArgs(decodeString(-875154390 + -(char) -21861, -875154390 - 17667, (int) key)
                                                + tokenName);
      Method m = ReflectionAccess.findMethod(8855366360815047376L, key);
      try {
        m.invoke(null, args);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    }
    catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Raises MalformedJsonException with the given text; its single String parameter fits the
   * one-element argument arrays built by reportToken and parseValue.
   */
  private static void fail(String message) throws IOException {
    throw new MalformedJsonException(message);
  }

  /**
   * Returns its argument unchanged; a cause chain is not inspected.
   */
  private static Throwable unwrap(Throwable error) {
    return error;
  }

  /**
   * Entries produced by the static initializer, each still in encoded form; decodeString indexes
   * this table and the cache in parallel.
   */
  private static final String[] encryptedStrings;

  /**
   * Filled lazily by decodeString: a null slot means the entry at that index has not been decoded
   * yet. Both arrays have two slots, so any index decodeString computes must be 0 or 1.
   */
  private static final String[] decryptedCache;

  // Unpacks the encoded string table read by decodeString
  static {
    // Each pass cuts one chunk from packed, XORs its characters in place, and stores the interned
    // result in the next free slot of unpacked, which holds at most two entries.
    String[] unpacked = new String[2];
    String packed = "";
    int count = 0;
    int packedLength = "".length();
    // The first chunk's length is fixed at 17. Every later length is read from the character just
    // after the previous chunk, and the offset++ at the top of the loop then steps past that
    // length character.
    int chunkLength = 17, offset = -1;
    while (true) {
      offset++;
      char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      int mask = 15;
      do {
        // The XOR value cycles with position modulo 7, each case combining its own constant with
        // the fixed mask, so positions 0 and 7 use the same value.
        switch (pos % 7) {
          case 0:
            chunk[pos] ^= 13 ^ mask;
            break;
          case 1:
            chunk[pos] ^= 12 ^ mask;
            break;
          case 2:
            chunk[pos] ^= 28 ^ mask;
            break;
          case 3:
            chunk[pos] ^= 92 ^ mask;
            break;
          case 4:
            chunk[pos] ^= 90 ^ mask;
            break;
          case 5:
            chunk[pos] ^= 41 ^ mask;
            break;
          case 6:
            chunk[pos] ^= 45 ^ mask;
            break;
        }
        pos++;
      }
      while (pos < chunk.length);
      unpacked[count++] = new String(chunk).intern();
      offset = offset + chunkLength;
      // The loop stops when the offset after a chunk reaches the end of packed.
      if (offset < packedLength) chunkLength = packed.charAt(offset);
      else break;
    }
    encryptedStrings = unpacked;
    decryptedCache = new String[2];
  }

  // Decodes an entry of the string table once and caches it
  private static String decodeString(int indexSeed, int keySeed, int salt) {
    // The two seeds and the salt are XORed with a constant and cut to 16 bits to form the table
    // index; the same index serves both arrays.
    int index = (indexSeed ^ salt ^ 0xfffff7e3) & 0xffff;
    if (decryptedCache[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the first encoded character selects a shift from a fixed 256-way table;
      // values above 254 fall to the default case.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 107;
          break;
        case 1:
          shift = 224;
          break;
        case 2:
          shift = 26;
          break;
        case 3:
          shift = 201;
          break;
        case 4:
          shift = 20;
          break;
        case 5:
          shift = 15;
          break;
        case 6:
          shift = 218;
          break;
        case 7:
          shift = 190;
          break;
        case 8:
          shift = 205;
          break;
        case 9:
          shift = 246;
          break;
        case 10:
          shift = 196;
          break;
        case 11:
          shift = 114;
          break;
        case 12:
          shift = 6;
          break;
        case 13:
          shift = 55;
          break;
        case 14:
          shift = 183;
          break;
        case 15:
          shift = 68;
          break;
        case 16:
          shift = 80;
          break;
        case 17:
          shift = 162;
          break;
        case 18:
          shift = 255;
          break;
        case 19:
          shift = 208;
          break;
        case 20:
          shift = 14;
          break;
        case 21:
          shift = 228;
          break;
        case 22:
          shift = 124;
          break;
        case 23:
          shift = 47;
          break;
        case 24:
          shift = 78;
          break;
        case 25:
          shift = 90;
          break;
        case 26:
          shift = 109;
          break;
        case 27:
          shift = 139;
          break;
        case 28:
          shift = 249;
          break;
        case 29:
          shift = 160;
          break;
        case 30:
          shift = 43;
          break;
        case 31:
          shift = 253;
          break;
        case 32:
          shift = 59;
          break;
        case 33:
          shift = 187;
          break;
        case 34:
          shift = 63;
          break;
        case 35:
          shift = 161;
          break;
        case 36:
          shift = 163;
          break;
        case 37:
          shift = 95;
          break;
        case 38:
          shift = 244;
          break;
        case 39:
          shift = 88;
          break;
        case 40:
          shift = 145;
          break;
        case 41:
          shift = 226;
          break;
        case 42:
          shift = 231;
          break;
        case 43:
          shift = 35;
          break;
        case 44:
          shift = 77;
          break;
        case 45:
          shift = 144;
          break;
        case 46:
          shift = 7;
          break;
        case 47:
          shift = 131;
          break;
        case 48:
          shift = 133;
          break;
        case 49:
          shift = 52;
          break;
        case 50:
          shift = 36;
          break;
        case 51:
          shift = 121;
          break;
        case 52:
          shift = 221;
          break;
        case 53:
          shift = 115;
          break;
        case 54:
          shift = 202;
          break;
        case 55:
          shift = 200;
          break;
        case 56:
          shift = 195;
          break;
        case 57:
          shift = 158;
          break;
        case 58:
          shift = 37;
          break;
        case 59:
          shift = 151;
          break;
        case 60:
          shift = 100;
          break;
        case 61:
          shift = 123;
          break;
        case 62:
          shift = 134;
          break;
        case 63:
          shift = 54;
          break;
        case 64:
          shift = 82;
          break;
        case 65:
          shift = 142;
          break;
        case 66:
          shift = 104;
          break;
        case 67:
          shift = 210;
          break;
        case 68:
          shift = 147;
          break;
        case 69:
          shift = 30;
          break;
        case 70:
          shift = 250;
          break;
        case 71:
          shift = 84;
          break;
        case 72:
          shift = 193;
          break;
        case 73:
          shift = 189;
          break;
        case 74:
          shift = 149;
          break;
        case 75:
          shift = 87;
          break;
        case 76:
          shift = 25;
          break;
        case 77:
          shift = 108;
          break;
        case 78:
          shift = 136;
          break;
        case 79:
          shift = 143;
          break;
        case 80:
          shift = 179;
          break;
        case 81:
          shift = 140;
          break;
        case 82:
          shift = 96;
          break;
        case 83:
          shift = 235;
          break;
        case 84:
          shift = 171;
          break;
        case 85:
          shift = 168;
          break;
        case 86:
          shift = 248;
          break;
        case 87:
          shift = 53;
          break;
        case 88:
          shift = 232;
          break;
        case 89:
          shift = 215;
          break;
        case 90:
          shift = 122;
          break;
        case 91:
          shift = 146;
          break;
        case 92:
          shift = 199;
          break;
        case 93:
          shift = 217;
          break;
        case 94:
          shift = 8;
          break;
        case 95:
          shift = 150;
          break;
        case 96:
          shift = 0;
          break;
        case 97:
          shift = 28;
          break;
        case 98:
          shift = 135;
          break;
        case 99:
          shift = 127;
          break;
        case 100:
          shift = 156;
          break;
        case 101:
          shift = 173;
          break;
        case 102:
          shift = 69;
          break;
        case 103:
          shift = 60;
          break;
        case 104:
          shift = 185;
          break;
        case 105:
          shift = 212;
          break;
        case 106:
          shift = 4;
          break;
        case 107:
          shift = 175;
          break;
        case 108:
          shift = 172;
          break;
        case 109:
          shift = 177;
          break;
        case 110:
          shift = 40;
          break;
        case 111:
          shift = 132;
          break;
        case 112:
          shift = 106;
          break;
        case 113:
          shift = 251;
          break;
        case 114:
          shift = 118;
          break;
        case 115:
          shift = 112;
          break;
        case 116:
          shift = 204;
          break;
        case 117:
          shift = 182;
          break;
        case 118:
          shift = 11;
          break;
        case 119:
          shift = 38;
          break;
        case 120:
          shift = 119;
          break;
        case 121:
          shift = 99;
          break;
        case 122:
          shift = 159;
          break;
        case 123:
          shift = 83;
          break;
        case 124:
          shift = 223;
          break;
        case 125:
          shift = 34;
          break;
        case 126:
          shift = 97;
          break;
        case 127:
          shift = 225;
          break;
        case 128:
          shift = 130;
          break;
        case 129:
          shift = 129;
          break;
        case 130:
          shift = 186;
          break;
        case 131:
          shift = 18;
          break;
        case 132:
          shift = 66;
          break;
        case 133:
          shift = 233;
          break;
        case 134:
          shift = 170;
          break;
        case 135:
          shift = 3;
          break;
        case 136:
          shift = 61;
          break;
        case 137:
          shift = 16;
          break;
        case 138:
          shift = 238;
          break;
        case 139:
          shift = 76;
          break;
        case 140:
          shift = 19;
          break;
        case 141:
          shift = 137;
          break;
        case 142:
          shift = 41;
          break;
        case 143:
          shift = 214;
          break;
        case 144:
          shift = 27;
          break;
        case 145:
          shift = 213;
          break;
        case 146:
          shift = 197;
          break;
        case 147:
          shift = 245;
          break;
        case 148:
          shift = 164;
          break;
        case 149:
          shift = 39;
          break;
        case 150:
          shift = 152;
          break;
        case 151:
          shift = 180;
          break;
        case 152:
          shift = 50;
          break;
        case 153:
          shift = 102;
          break;
        case 154:
          shift = 154;
          break;
        case 155:
          shift = 33;
          break;
        case 156:
          shift = 252;
          break;
        case 157:
          shift = 72;
          break;
        case 158:
          shift = 240;
          break;
        case 159:
          shift = 62;
          break;
        case 160:
          shift = 70;
          break;
        case 161:
          shift = 236;
          break;
        case 162:
          shift = 117;
          break;
        case 163:
          shift = 42;
          break;
        case 164:
          shift = 74;
          break;
        case 165:
          shift = 79;
          break;
        case 166:
          shift = 141;
          break;
        case 167:
          shift = 86;
          break;
        case 168:
          shift = 125;
          break;
        case 169:
          shift = 67;
          break;
        case 170:
          shift = 51;
          break;
        case 171:
          shift = 169;
          break;
        case 172:
          shift = 29;
          break;
        case 173:
          shift = 56;
          break;
        case 174:
          shift = 209;
          break;
        case 175:
          shift = 184;
          break;
        case 176:
          shift = 17;
          break;
        case 177:
          shift = 46;
          break;
        case 178:
          shift = 176;
          break;
        case 179:
          shift = 239;
          break;
        case 180:
          shift = 234;
          break;
        case 181:
          shift = 211;
          break;
        case 182:
          shift = 57;
          break;
        case 183:
          shift = 10;
          break;
        case 184:
          shift = 105;
          break;
        case 185:
          shift = 192;
          break;
        case 186:
          shift = 206;
          break;
        case 187:
          shift = 128;
          break;
        case 188:
          shift = 242;
          break;
        case 189:
          shift = 222;
          break;
        case 190:
          shift = 254;
          break;
        case 191:
          shift = 58;
          break;
        case 192:
          shift = 31;
          break;
        case 193:
          shift = 48;
          break;
        case 194:
          shift = 21;
          break;
        case 195:
          shift = 101;
          break;
        case 196:
          shift = 98;
          break;
        case 197:
          shift = 49;
          break;
        case 198:
          shift = 73;
          break;
        case 199:
          shift = 23;
          break;
        case 200:
          shift = 113;
          break;
        case 201:
          shift = 194;
          break;
        case 202:
          shift = 191;
          break;
        case 203:
          shift = 181;
          break;
        case 204:
          shift = 110;
          break;
        case 205:
          shift = 32;
          break;
        case 206:
          shift = 65;
          break;
        case 207:
          shift = 64;
          break;
        case 208:
          shift = 1;
          break;
        case 209:
          shift = 81;
          break;
        case 210:
          shift = 44;
          break;
        case 211:
          shift = 2;
          break;
        case 212:
          shift = 116;
          break;
        case 213:
          shift = 178;
          break;
        case 214:
          shift = 9;
          break;
        case 215:
          shift = 165;
          break;
        case 216:
          shift = 91;
          break;
        case 217:
          shift = 198;
          break;
        case 218:
          shift = 167;
          break;
        case 219:
          shift = 243;
          break;
        case 220:
          shift = 111;
          break;
        case 221:
          shift = 22;
          break;
        case 222:
          shift = 220;
          break;
        case 223:
          shift = 138;
          break;
        case 224:
          shift = 166;
          break;
        case 225:
          shift = 229;
          break;
        case 226:
          shift = 93;
          break;
        case 227:
          shift = 92;
          break;
        case 228:
          shift = 126;
          break;
        case 229:
          shift = 203;
          break;
        case 230:
          shift = 45;
          break;
        case 231:
          shift = 75;
          break;
        case 232:
          shift = 71;
          break;
        case 233:
          shift = 227;
          break;
        case 234:
          shift = 148;
          break;
        case 235:
          shift = 94;
          break;
        case 236:
          shift = 85;
          break;
        case 237:
          shift = 237;
          break;
        case 238:
          shift = 24;
          break;
        case 239:
          shift = 216;
          break;
        case 240:
          shift = 207;
          break;
        case 241:
          shift = 188;
          break;
        case 242:
          shift = 12;
          break;
        case 243:
          shift = 103;
          break;
        case 244:
          shift = 174;
          break;
        case 245:
          shift = 89;
          break;
        case 246:
          shift = 13;
          break;
        case 247:
          shift = 241;
          break;
        case 248:
          shift = 5;
          break;
        case 249:
          shift = 219;
          break;
        case 250:
          shift = 120;
          break;
        case 251:
          shift = 230;
          break;
        case 252:
          shift = 153;
          break;
        case 253:
          shift = 155;
          break;
        case 254:
          shift = 247;
          break;
        default:
          shift = 157;
          break;
      }
      // evenKey comes from the low byte of keySeed ^ salt and oddKey from its second byte; each
      // has the shift subtracted, wrapping into 0..255. A byte of 10 with a shift of 20 gives -10,
      // which becomes 246.
      int evenKey = (keySeed ^ salt) & 0xff, oddKey = ((keySeed ^ salt) & 0xffff) >>> 8;
      evenKey -= shift;
      if (evenKey < 0) evenKey += 256;
      oddKey -= shift;
      if (oddKey < 0) oddKey += 256;
      // Even and odd positions use separate running keys. After each XOR, the key is rotated right
      // by 3 within its byte and mixed with the character just produced, so every output character
      // depends on all earlier ones at the same parity.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] ^= evenKey;
          evenKey = (evenKey >>> 3) | (evenKey << 5);
          evenKey ^= chars[pos];
          evenKey &= 0xff;
        } else {
          chars[pos] ^= oddKey;
          oddKey = (oddKey >>> 3) | (oddKey << 5);
          oddKey ^= chars[pos];
          oddKey &= 0xff;
        }
      }
      // Only the first call for an index pays for decoding; later calls return the cached interned
      // string whatever seeds they pass.
      decryptedCache[index] = new String(chars).intern();
    }
    return decryptedCache[index];
  }

  /**
   * The unchecked cast to T is erased at run time, so any Throwable, checked or not, is thrown
   * without being wrapped. The RuntimeException return type exists only so callers can write throw
   * rethrow(e) and let the compiler see that the path ends; the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
