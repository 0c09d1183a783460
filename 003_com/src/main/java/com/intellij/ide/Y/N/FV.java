/*
 * Implements interface K by forwarding each call: a public method splits its long argument into a
 * short and a 48-bit part, reflectively invokes a lookup on this object to get a delegate, then
 * reflectively invokes the operation on that delegate and returns its result. The lookup arguments
 * match the parameter lists of the two private F overloads, which scan values read by reflection
 * for one whose subject equals the session. String methods hand null results to a static reporter
 * by integer code. F(int) formats its message from strings that the static initializer and
 * a(int,int,int) decode.
 */
package com.intellij.ide.Y.N;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards each call to the handler resolved for the given session, falling back to the default messages.
 */
class FV implements com.intellij.ide.Y.K {
  // Both fields are also read reflectively through k.c(...).
  final com.intellij.ide.Y.Z.Ff val$defaultMessages;
  /**
   * Set once from the constructor's owner argument; being final, it cannot be changed afterwards.
   */
  final Yc this$0;
  // Encoded string table and its lazily decoded cache.
  private static final String[] a;
  /**
   * Same length as the table built in the static block; an entry stays null until a(int,int,int)
   * first decodes that slot, and after that every later call returns the interned string stored
   * here.
   */
  private static final String[] b;

  static {
    // Eleven slots, filled in order through index across both packed strings; the cache b is
    // created later with the same size.
    String[] table = new String[11];
    int index = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk's length is this char literal read as a number. Each later chunk's length is
    // the char found at the offset just past the previous chunk, so length chars and chunks
    // alternate in packed.
    char chunkLength = '*';
    int offset = -1;
    // Each pass takes one chunk of the first packed string, decoded with seed 1; after its last
    // chunk, control moves on to the second string and stays inside this loop until the table is
    // complete.
    nextChunk: while (true) {
      int seed = 1;
      // Offset points at the length char, or at -1 before the first chunk, so stepping by one
      // lands on the chunk's first char.
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Mode -1 marks chunks of the first packed string and 0 chunks of the second; the switch
      // below uses it to decide what follows a finished chunk.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int savedMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSeed = seed;
        int decoding;
        // A one-char chunk starts straight in the XOR step, while a longer one starts with the end
        // check; both orders XOR each char once before the chunk is interned.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int savedLimit = limit;
            char[] savedBuffer = buffer;
            int savedSeed = currentSeed;
            limit = savedLimit;
            // The chunk is finished once position reaches its length; only then is the buffer
            // turned into an interned String and stored in the table.
            if (savedLimit <= position) {
              String decoded = new String(buffer).intern();
              int finalLimit = limit;
              switch (currentMode) {
                case 0:
                  table[index++] = decoded;
                  // Advance past the chunk; if chars remain, the char at the new offset gives the
                  // next chunk's length.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Both arrays are assigned only here, after the last chunk of the second string
                  // has been stored.
                  a = table;
                  b = new String[11];
                  break nextChunk;
                default:
                  table[index++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  // First string used up: switch to the second packed string, take its first chunk
                  // length from the literal and reset offset to -1 so the increment below starts
                  // at its beginning.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0014';
                  offset = -1;
                  break;
              }
              // Chunks of the second string are XORed with seed 92 rather than 1, and mode 0
              // routes their completion through case 0.
              seed = 92;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int xorSeed = currentSeed;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] targetChars = target;
            int slot = targetIndex;
            int slotSeed = xorSeed;
            char original = target[targetIndex];
            int mask;
            // The mask repeats every seven positions; for example position 8 gives 8 % 7 = 1 and
            // mask 20, and position 14 gives 0 and mask 46.
            switch (position % 7) {
              case 0:
                mask = 46;
                break;
              case 1:
                mask = 20;
                break;
              case 2:
                mask = 20;
                break;
              case 3:
                mask = 65;
                break;
              case 4:
                mask = 98;
                break;
              case 5:
                mask = 61;
                break;
              default:
                mask = 72;
                break;
            }
            // Each char is XORed with seed ^ mask; with seed 1 at position 8 that is 1 ^ 20 = 21.
            // XOR is its own inverse, so applying the same value twice restores a char.
            targetChars[slot] = (char) (original ^ (slotSeed ^ mask));
            position++;
            // With a nonzero seed, as both passes use, one char is processed per step and control
            // returns to the end check.
            if (currentSeed != 0) {
              decoding = 1;
              break;
            }
            xorSeed = currentSeed;
            target = buffer;
            targetIndex = currentSeed;
          }
        }
      }
    }
  }

  /**
   * Stores both arguments unchanged in the final fields; no argument is checked, so a null is kept
   * as given.
   */
  FV(Yc owner, com.intellij.ide.Y.Z.Ff defaultMessages) {
    this$0 = owner;
    val$defaultMessages = defaultMessages;
  }

  /**
   * Forwarding pattern shared by most public methods: XOR sessionId with a per-method constant,
   * split the result into its top 16 bits (keyHigh) and low 48 bits (keyLow), and pass those with
   * session and isLocal to a lookup invoked on this object. Its return value becomes the target of
   * a second invocation that receives the caller's sessionId. Example: if keyed were
   * 0x0003_0000_0000_0010, keyHigh is 3 and keyLow is 0x10.
   */
  @Override
  public com.intellij.ide.Y.f F(com.intellij.ide.Y.S session, long sessionId, boolean isLocal, boolean isAlive) {
    try {
      long keyed = sessionId ^ 0x15f5b8fd6527L;
      int keyHigh = (int) (keyed >>> 48);
      // Shifting left and then unsigned right by 16 clears the top 16 bits, so keyHigh and keyLow
      // together carry all 64 bits of keyed.
      long keyLow = keyed << 16 >>> 16;
      // XOR with zero leaves sessionId unchanged, so the delegate receives the caller's value, not
      // the keyed one.
      long forwardKey = sessionId ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow, isLocal);
      // The same sessionId also goes to k.d together with a fixed per-call constant; the Method it
      // returns is the lookup invoked next.
      Method lookup = com.jetbrains.codeWithMe.model.k.d(6809145559680752442L, sessionId);
      Object delegate;
      try {
        // The lookup gets this object as its target, so an instance method has to be declared by
        // FV or a supertype, or invoke throws IllegalArgumentException.
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping lets the exception the lookup itself threw propagate, through the outer catch
        // and rethrow, to the caller.
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(session, forwardKey, isLocal, isAlive);
      Method call = com.jetbrains.codeWithMe.model.k.d(6773523147328811757L, sessionId);
      try {
        // A null from the delegate passes the cast as null; any other type that is not f raises
        // ClassCastException.
        return (com.intellij.ide.Y.f) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // rethrow declares RuntimeException but throws its argument as is, so checked exceptions
      // from either invocation also leave this method without a wrapper.
      throw rethrow(t);
    }
  }

  /**
   * Same two-step forwarding as the f-returning F, with its own XOR constant and its own k.d
   * constants, returning the delegate's boolean.
   */
  @Override
  public boolean F_3(com.intellij.ide.Y.S session, long sessionId, boolean isLocal, boolean isAlive) {
    try {
      long keyed = sessionId ^ 0x7c0ce3c922c1L;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = sessionId ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow, isLocal);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(1844391406169709788L, sessionId);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(session, forwardKey, isLocal, isAlive);
      Method call = com.jetbrains.codeWithMe.model.k.d(1872582019382524381L, sessionId);
      try {
        // The Boolean is unboxed on return, so a null from the delegate raises
        // NullPointerException, which rethrow passes on.
        return (Boolean) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Void variant keyed on node. The delegate call gets node first and session second, the reverse
   * of the lookup's order, and whatever it returns is discarded.
   */
  @Override
  public void F(long node, com.intellij.ide.Y.S session, boolean isLocal, boolean isAlive) {
    try {
      long keyed = node ^ 0x7a2a748daf7aL;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = node ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow, isLocal);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(-7772194737523273369L, node);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(forwardKey, session, isLocal, isAlive);
      Method call = com.jetbrains.codeWithMe.model.k.d(-7762612833031103482L, node);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Two-argument variant: the lookup takes only keyHigh, session and keyLow with no boolean, the
   * parameter shape of the three-parameter private F. The delegate receives session and date.
   */
  @Override
  public void F(com.intellij.ide.Y.S session, long date) {
    try {
      long keyed = date ^ 0x5e9e1c4c6815L;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = date ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(6050206407448141579L, date);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(session, forwardKey);
      Method call = com.jetbrains.codeWithMe.model.k.d(6019566613599139527L, date);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Combines key into the top 16 bits and the low 48 bits of date into one long before keying, so
   * the top 16 bits of date are lost. Example: key 3 and date 0x0005_0000_0000_0010 give fullKey
   * 0x0003_0000_0000_0010.
   */
  @Override
  public void F(com.intellij.ide.Y.S session, Yi node, short key, long date) {
    try {
      // A negative key survives the round trip: key -1 puts 0xFFFF in the top bits, the unsigned
      // shift reads that back as 65535, and the short cast turns it into -1 again.
      long fullKey = (long) key << 48 | date << 16 >>> 16;
      long keyed = fullKey ^ 0x21649ae8b67fL;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = fullKey ^ 0L;
      // Because forwardKey equals fullKey, forwardHigh and forwardLow hand key and the truncated
      // date back to the delegate as separate arguments.
      int forwardHigh = (int) (forwardKey >>> 48);
      long forwardLow = forwardKey << 16 >>> 16;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(-8242474252136496799L, fullKey);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(session, node, (short) forwardHigh, forwardLow);
      Method call = com.jetbrains.codeWithMe.model.k.d(-8239913082090723374L, fullKey);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the delegate's raw List as it comes back; realm goes only to the delegate call and
   * plays no part in the lookup.
   */
  @Override
  public List F(long node, com.intellij.ide.Y.S session, com.intellij.F.R.Z realm) {
    try {
      long keyed = node ^ 0x50aeb2235b44L;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = node ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(6964720739871239258L, node);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(forwardKey, session, realm);
      Method call = com.jetbrains.codeWithMe.model.k.d(6982166906257252081L, node);
      try {
        return (List) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The lookup here leaves out isLocal, so it uses the three-parameter shape, while the delegate
   * call still receives isLocal.
   */
  @Override
  public String Y(com.intellij.ide.Y.S session, boolean isLocal, long date) {
    try {
      long keyed = date ^ 0x4b2f9ea4e74aL;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = date ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(-2546307174626914220L, date);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(session, isLocal, forwardKey);
      Method call = com.jetbrains.codeWithMe.model.k.d(-2533493315271117613L, date);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Differs from Y in passing isLocal to the lookup as well, which gives the four-parameter lookup
   * shape, and in its constants.
   */
  @Override
  public String l(com.intellij.ide.Y.S session, boolean isLocal, long date) {
    try {
      long keyed = date ^ 0x4ba61eb29649L;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = date ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow, isLocal);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(-5976083617699534764L, date);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(session, isLocal, forwardKey);
      Method call = com.jetbrains.codeWithMe.model.k.d(-5947516109340917779L, date);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Packs key and date as the Yi-taking void F does, then gives the delegate the split parts in
   * (short, session, isLocal, long) order.
   */
  @Override
  public String F(short key, com.intellij.ide.Y.S session, boolean isLocal, long date) {
    try {
      long fullKey = (long) key << 48 | date << 16 >>> 16;
      long keyed = fullKey ^ 0x608523161115L;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = fullKey ^ 0L;
      int forwardHigh = (int) (forwardKey >>> 48);
      long forwardLow = forwardKey << 16 >>> 16;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow, isLocal);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(3047957007980588808L, fullKey);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a((short) forwardHigh, session, isLocal, forwardLow);
      Method call = com.jetbrains.codeWithMe.model.k.d(3048662559924156481L, fullKey);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Skips the lookup step: the delegate is the value read from this object through the accessor
   * k.c returns, so no session-based search runs and date serves only as a key and as the
   * forwarded value.
   */
  @Override
  public String Z(com.intellij.ide.Y.S session, boolean isLocal, long date) {
    try {
      long forwardKey = date ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.k.c(4116578604289063893L, date).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(session, isLocal, forwardKey);
      Method call = com.jetbrains.codeWithMe.model.k.d(4117301794143807747L, date);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same as Z with different constants: read the delegate from this object, then forward session,
   * isLocal and date.
   */
  @Override
  public String N(com.intellij.ide.Y.S session, boolean isLocal, long date) {
    try {
      long forwardKey = date ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.k.c(-7498199470574545659L, date).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(session, isLocal, forwardKey);
      Method call = com.jetbrains.codeWithMe.model.k.d(-7497432705685108269L, date);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads the delegate from this object and forwards only date; the FR it returns is passed back
   * as is.
   */
  @Override
  public com.intellij.ide.Y.Z.FR F(long date) {
    try {
      long forwardKey = date ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.k.c(-2972847685504822198L, date).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(forwardKey);
      Method call = com.jetbrains.codeWithMe.model.k.d(-2973674689806943919L, date);
      try {
        return (com.intellij.ide.Y.Z.FR) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Forwards like the other lookup-based methods, then checks the result. When date is positive
   * and the delegate returned null, a method obtained from k.d is invoked with no target and code
   * 0. The result is returned after that call, so null reaches the caller unless the reporter
   * throws.
   */
  @Override
  @NotNull
  public String F(@Nullable long date, @Nullable com.intellij.ide.Y.S node) {
    try {
      long keyed = date ^ 0x4f7e611aff3bL;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = date ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, node, keyLow);
        Method lookup = com.jetbrains.codeWithMe.model.k.d(-4262455508500510683L, date);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(forwardKey, node);
        Method call = com.jetbrains.codeWithMe.model.k.d(-4261792356330551059L, date);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The test is date > 0, so a zero or negative date lets a null result through without a
        // report.
        if (date > 0L && result == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.k.a(0);
          Method reportError = com.jetbrains.codeWithMe.model.k.d(-4261550012308485585L, date);
          try {
            // Passing null as the target requires a static method; for an instance method
            // Method.invoke throws NullPointerException.
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        // a returns the same exception, so this rethrows it as caught before the outer catch hands
        // it to rethrow.
        throw a(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same check-and-report flow with code 1, but the condition is date >= 0, so a zero date also
   * triggers the report.
   */
  @Override
  @NotNull
  public String l(@Nullable com.intellij.ide.Y.S node, long date) {
    try {
      long keyed = date ^ 0x1be542fadb75L;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = date ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, node, keyLow);
        Method lookup = com.jetbrains.codeWithMe.model.k.d(-2263371248890565525L, date);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(node, forwardKey);
        Method call = com.jetbrains.codeWithMe.model.k.d(-2263649580541213269L, date);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (date >= 0L && result == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.k.a(1);
          Method reportError = com.jetbrains.codeWithMe.model.k.d(-2263698399819026847L, date);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same flow as l(node, date) with code 2 and its own constants; the delegate gets node first,
   * then date.
   */
  @Override
  @NotNull
  public String N(@Nullable com.intellij.ide.Y.S node, long date) {
    try {
      long keyed = date ^ 0x5a5da98fae6eL;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = date ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, node, keyLow);
        Method lookup = com.jetbrains.codeWithMe.model.k.d(-7670295990024349328L, date);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(node, forwardKey);
        Method call = com.jetbrains.codeWithMe.model.k.d(-7669818057349145236L, date);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (date >= 0L && result == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.k.a(2);
          Method reportError = com.jetbrains.codeWithMe.model.k.d(-7669916088307557510L, date);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Guards key before forwarding. When YN.F_20() returns null, the lookup is skipped and key
   * itself becomes the result. When key is null, code 3 is reported and, if that report returns,
   * the lookup and delegate call still run. Afterwards a null result with id >= 0 is reported with
   * code 4.
   */
  @Override
  @NotNull
  public String F(@Nullable short id, @Nullable com.intellij.ide.Y.@NotNull S node, @NotNull String key, long date) {
    try {
      long fullKey = (long) id << 48 | date << 16 >>> 16;
      long keyed = fullKey ^ 0x4d6d111cc746L;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      long forwardKey = fullKey ^ 0L;
      int forwardHigh = (int) (forwardKey >>> 48);
      long forwardLow = forwardKey << 16 >>> 16;
      com.intellij.ide.Y.a[] markers = YN.F_20();
      String result;
      resolved: {
        lookup: {
          IllegalStateException e;
          try {
            result = key;
            // With a null array from YN.F_20(), key goes straight to the final null check with no
            // reflective call made.
            if (markers == null) {
              break resolved;
            }
            if (result != null) {
              break lookup;
            }
          } catch (IllegalStateException e1) {
            try {
              throw a(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            // Code 3 is the only value that F(int) turns into an IllegalArgumentException rather
            // than an IllegalStateException.
            Object[] errorArgs = com.jetbrains.codeWithMe.model.k.a(3);
            Method reportError = com.jetbrains.codeWithMe.model.k.d(-241245199772372398L, fullKey);
            try {
              reportError.invoke(null, errorArgs);
              break lookup;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw a(e);
        }
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, node, keyLow);
        Method lookupMethod = com.jetbrains.codeWithMe.model.k.d(-241587584949702568L, fullKey);
        Object delegate;
        try {
          delegate = lookupMethod.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The delegate receives id and the low 48 bits of date split back out of fullKey, with key
        // placed between node and the long.
        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a((short) forwardHigh, node, key, forwardLow);
        Method call = com.jetbrains.codeWithMe.model.k.d(-241183845308899415L, fullKey);
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // This check tests id, not date, so a negative id skips the report even when result is
        // null.
        if (id >= 0 && result == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.k.a(4);
          Method reportError = com.jetbrains.codeWithMe.model.k.d(-241245199772372398L, fullKey);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads the delegate from this object without a lookup, forwards key and date, and reports a
   * null result with code 5 when date is positive.
   */
  @Override
  @NotNull
  public String F(String key, long date) {
    try {
      long forwardKey = date ^ 0L;
      try {
        Object delegate = com.jetbrains.codeWithMe.model.k.c(2302323865181052167L, date).get(this);
        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(key, forwardKey);
        Method call = com.jetbrains.codeWithMe.model.k.d(2303094947154717661L, date);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (date > 0L && result == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.k.a(5);
          Method reportError = com.jetbrains.codeWithMe.model.k.d(2301604757136625924L, date);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Resolves a handler with at most two lookups. The first passes false as the boolean. When
   * capabilities is positive and YN.F_20() is non-null, that result is compared by reference with
   * a value read from this object, and only if they are the same object is a second lookup made
   * with true. A null array from YN.F_20() returns the first result without any comparison.
   */
  private com.intellij.ide.Y.K F(short client, com.intellij.ide.Y.S session, long capabilities) {
    try {
      // Example: client 2 and capabilities 7 give fullKey 0x0002_0000_0000_0007; any top 16 bits
      // of capabilities are replaced by client.
      long fullKey = (long) client << 48 | capabilities << 16 >>> 16;
      long keyed = fullKey ^ 0x42fca7a100baL;
      int keyHigh = (int) (keyed >>> 48);
      long keyLow = keyed << 16 >>> 16;
      com.intellij.ide.Y.a[] markers = YN.F_20();
      // The four arguments match the other private F's parameter list, with false in the isAlive
      // position.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow, false);
      Method lookup = com.jetbrains.codeWithMe.model.k.d(4315476239364095655L, fullKey);
      com.intellij.ide.Y.K service;
      com.intellij.ide.Y.a[] markersCopy;
      try {
        service = (com.intellij.ide.Y.K) lookup.invoke(this, lookupArgs);
        markersCopy = markers;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.Y.K result;
      retry: {
        IllegalStateException e;
        try {
          result = service;
          Object candidate = markersCopy;
          if (capabilities > 0L) {
            if (candidate == null) {
              return result;
            }
            candidate = com.jetbrains.codeWithMe.model.k.c(4315345265187846423L, fullKey).get(this);
          }
          // Reference comparison, not equals: an equal but distinct object does not trigger the
          // second lookup.
          if (result == (com.intellij.ide.Y.Z.Ff) candidate) {
            break retry;
          }
        } catch (IllegalStateException e1) {
          try {
            throw a(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          // A handler that is not the object read from this one is accepted without a second
          // lookup.
          return service;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw a(e);
      }
      // The default handler came back: look up again, this time allowing the alive-only match.
      Object[] retryArgs = com.jetbrains.codeWithMe.model.k.a((short) keyHigh, session, keyLow, true);
      Method retryLookup = com.jetbrains.codeWithMe.model.k.d(4315476239364095655L, fullKey);
      try {
        result = (com.intellij.ide.Y.K) retryLookup.invoke(this, retryArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Searches for a handler whose subject matches session. For each YN value of a collection
   * reached by reflection, it compares session with subjects held by that value. The first match
   * returns the handler obtained from that value; otherwise the search falls back to a value read
   * from this object.
   */
  private com.intellij.ide.Y.K F(short node, com.intellij.ide.Y.S session, long sessionId, boolean isAlive) {
    try {
      // Same packing as the other private F: node in the top 16 bits and the low 48 bits of
      // sessionId below it.
      long fullKey = (long) node << 48 | sessionId << 16 >>> 16;
      // Four derived keys, each fullKey XORed with its own constant, go to the reflective calls
      // for the candidate's iterable, an entry's subject, the handler and the primary object.
      long iterableKey = fullKey ^ 0xa22fa4a788eL;
      long subjectKey = fullKey ^ 0x726474df5b40L;
      long handlerKey = fullKey ^ 0x65534c64db7dL;
      long primaryKey = fullKey ^ 0x47f27a6843e4L;
      com.intellij.ide.Y.a[] markers = YN.F_20();
      try {
        // A null session skips the search and returns the value read from this object, the same
        // one returned when the candidates run out.
        if (session == null) {
          return (com.intellij.ide.Y.Z.Ff) com.jetbrains.codeWithMe.model.k.c(4276569558926391725L, fullKey)
              .get(this);
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      // Two chained reads reach the collection, first a value from this object and then one from
      // that value; its values and their iterator then come from no-argument reflective calls.
      Object host = com.jetbrains.codeWithMe.model.k.c(4276515901345823923L, fullKey).get(this);
      Object registry = com.jetbrains.codeWithMe.model.k.c(4279594769419865640L, fullKey).get(host);
      Object[] valuesArgs = com.jetbrains.codeWithMe.model.k.d();
      Method valuesMethod = com.jetbrains.codeWithMe.model.k.d(4279700433559491205L, fullKey);
      Object values;
      try {
        values = valuesMethod.invoke(registry, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.k.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.k.d(4316677095185232614L, fullKey);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each pass asks the iterator for another candidate; a match returns from inside the nested
      // loops, and a miss comes back here for the next one.
      scan: while (true) {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.k.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.k.d(4318311241026743427L, fullKey);
        boolean condition;
        try {
          condition = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        candidates: while (true) {
          Object current = null;
          int exhausted;
          // exhausted records that the iterator had no more values, so the select loop uses the
          // fallback instead of casting a missing candidate.
          if (condition) {
            Object[] nextArgs = com.jetbrains.codeWithMe.model.k.d();
            Method nextMethod = com.jetbrains.codeWithMe.model.k.d(4318527880292487085L, fullKey);
            try {
              current = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exhausted = 0;
          } else {
            exhausted = 1;
          }
          IllegalStateException e;
          select: while (true) {
            // No candidates left: the fallback read from this object is returned when node is
            // non-negative.
            if (exhausted != 0) {
              current = (com.intellij.ide.Y.Z.Ff) com.jetbrains.codeWithMe.model.k.c(4276569558926391725L, fullKey)
                  .get(this);
              if (node >= 0) {
                return (com.intellij.ide.Y.K) current;
              }
              exhausted = 0;
              continue;
            }
            // Every value from the collection must be a YN; any other type raises
            // ClassCastException, which rethrow passes on.
            YN candidate = (YN) current;
            try {
              // condition starts as isAlive and decides which comparison runs; the comparison then
              // overwrites it with the equals result.
              condition = isAlive;
            } catch (IllegalStateException e1) {
              e = e1;
              break;
            }
            check: while (true) {
              Object element = null;
              afterMatch: {
                notMatched: {
                  compare: {
                    IllegalStateException e1;
                    primaryOnly: {
                      try {
                        // A negative sessionId or a null array from YN.F_20() skips both
                        // comparisons, and condition, still holding isAlive, is tested directly:
                        // true returns the current candidate's handler.
                        if (sessionId < 0L || markers == null) {
                          break compare;
                        }
                        // With isAlive false only the candidate's primary object is compared; with
                        // true only its entries are.
                        if (!condition) {
                          break primaryOnly;
                        }
                      } catch (IllegalStateException e2) {
                        e = e2;
                        break;
                      }
                      Object[] iterableArgs = com.jetbrains.codeWithMe.model.k.a(iterableKey);
                      Method iterableMethod = com.jetbrains.codeWithMe.model.k.d(4267698113879510949L,
                          fullKey);
                      Iterable iterable;
                      try {
                        iterable = (Iterable) iterableMethod.invoke(candidate, iterableArgs);
                      } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      // Walks the candidate's entries; the first entry whose subject equals
                      // session returns the candidate's handler.
                      Iterator entryIterator = iterable.iterator();
                      entries: while (true) {
                        Object[] entryHasNextArgs = com.jetbrains.codeWithMe.model.k.d();
                        Method entryHasNextMethod = com.jetbrains.codeWithMe.model.k.d(4318311241026743427L,
                            fullKey);
                        boolean hasMoreEntries;
                        try {
                          hasMoreEntries = (Boolean) entryHasNextMethod.invoke(entryIterator, entryHasNextArgs);
                        } catch (InvocationTargetException e2) {
                          throw e2.getTargetException();
                        }
                        int entriesExhausted;
                        if (hasMoreEntries) {
                          Object[] entryNextArgs = com.jetbrains.codeWithMe.model.k.d();
                          Method entryNextMethod = com.jetbrains.codeWithMe.model.k.d(4318527880292487085L,
                              fullKey);
                          try {
                            element = entryNextMethod.invoke(entryIterator, entryNextArgs);
                          } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          entriesExhausted = 0;
                        } else {
                          entriesExhausted = 1;
                        }
                        while (true) {
                          if (entriesExhausted != 0) {
                            try {
                              // After the last entry, with positive sessionId and a non-null
                              // array, control moves to the next candidate without looking at the
                              // primary object.
                              element = markers;
                              if (sessionId >= 0L) {
                                if (sessionId > 0L) {
                                  if (element == null) {
                                    break entries;
                                  }
                                  break notMatched;
                                }
                                break afterMatch;
                              }
                            } catch (IllegalStateException e2) {
                              e1 = e2;
                              throw a(e1);
                            }
                            entriesExhausted = 0;
                            continue;
                          }
                          com.intellij.ide.Y.L entry = (com.intellij.ide.Y.L) element;
                          Object[] subjectArgs = com.jetbrains.codeWithMe.model.k.a(subjectKey);
                          Method subjectMethod = com.jetbrains.codeWithMe.model.k.d(4306151050163552356L,
                              fullKey);
                          com.intellij.ide.Y.S entrySubject;
                          try {
                            entrySubject = (com.intellij.ide.Y.S) subjectMethod.invoke(entry, subjectArgs);
                          } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          condition = session.equals(entrySubject);
                          if (markers == null) {
                            continue candidates;
                          }
                          try {
                            if (sessionId <= 0L) {
                              continue check;
                            }
                            if (condition) {
                              Object[] handlerArgs = com.jetbrains.codeWithMe.model.k.a(handlerKey);
                              Method handlerMethod = com.jetbrains.codeWithMe.model.k.d(4268355056992017226L,
                                  fullKey);
                              try {
                                return (com.intellij.ide.Y.K) handlerMethod.invoke(candidate, handlerArgs);
                              } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                              }
                            }
                          } catch (IllegalStateException e2) {
                            throw a(e2);
                          }
                          if (markers != null) {
                            // With a non-null array, each entry that does not match sends control
                            // back to fetch the next entry.
                            break;
                          }
                          entriesExhausted = 1;
                        }
                      }
                    }
                    // Reached when isAlive is false: here the subject of the candidate's primary
                    // object decides the match.
                    try {
                      Object[] primaryArgs = com.jetbrains.codeWithMe.model.k.a(primaryKey);
                      Method primaryMethod = com.jetbrains.codeWithMe.model.k.d(4267199838775396303L,
                          fullKey);
                      Object primary;
                      try {
                        primary = primaryMethod.invoke(candidate, primaryArgs);
                      } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      Object[] primarySubjectArgs = com.jetbrains.codeWithMe.model.k.a(subjectKey);
                      Method primarySubjectMethod = com.jetbrains.codeWithMe.model.k.d(4306151050163552356L,
                          fullKey);
                      com.intellij.ide.Y.S primarySubject;
                      try {
                        primarySubject = (com.intellij.ide.Y.S) primarySubjectMethod.invoke(primary, primarySubjectArgs);
                      } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      condition = session.equals(primarySubject);
                      break compare;
                    } catch (IllegalStateException e2) {
                      e1 = e2;
                    }
                    throw a(e1);
                  }
                  try {
                    // On a match the handler is taken from the candidate itself, not from the
                    // entry or primary object that matched.
                    if (condition) {
                      Object[] resultArgs = com.jetbrains.codeWithMe.model.k.a(handlerKey);
                      Method resultMethod = com.jetbrains.codeWithMe.model.k.d(4268355056992017226L,
                          fullKey);
                      try {
                        return (com.intellij.ide.Y.K) resultMethod.invoke(candidate, resultArgs);
                      } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                      }
                    }
                  } catch (IllegalStateException e1) {
                    throw a(e1);
                  }
                }
                // A non-null array here sends control back to scan for the next candidate; a null
                // one treats the candidates as exhausted.
                element = markers;
              }
              if (element == null) {
                exhausted = 1;
                continue select;
              }
              continue scan;
            }
            break;
          }
          throw a(e);
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Never returns normally; every path ends in a throw. It picks a format string and two or three
   * message arguments from the decoded table according to code, formats them, and throws
   * IllegalArgumentException for code 3 and IllegalStateException for any other code. With a
   * non-null array from YN.F_20(), code 3 gets three arguments, the rest get two, and each code
   * from 0 to 5 selects its own second argument.
   */
  private static void F(int code) {
    // Narrowed to int and passed to every a(int,int,int) call here, so all table reads in this
    // method share the same key.
    long key = 46686367522941L;
    com.intellij.ide.Y.a[] markers = YN.F_20();
    String format;
    formatChosen: {
      try {
        // Code 3 uses one format and every other code another, so the three-argument message has
        // its own format.
        switch (code) {
          case 3:
            break;
          default:
            format = a(-73005990 + -(char) -32083, 73005990 + (char) -32556, (int) key);
            break formatChosen;
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      format = a(-73005990 + -(char) -32082, -73005990 - 26216, (int) key);
    }
    int argCount;
    countChosen: {
      IllegalStateException e;
      try {
        argCount = code;
        if (markers == null) {
          break countChosen;
        }
        switch (argCount) {
          case 3:
            argCount = 3;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalStateException e1) {
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        argCount = 2;
        break countChosen;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    Object[] args;
    firstArgSet: {
      IllegalStateException e;
      caseThree: {
        IllegalStateException e1;
        firstArgFailed: {
          try {
            // Sized from argCount, which is 3 for code 3 and 2 otherwise when YN.F_20() is
            // non-null.
            args = new Object[argCount];
            if (markers == null) {
              break firstArgSet;
            }
            // The first argument is one string for code 3 and another for every other code.
            switch (code) {
              case 3:
                break caseThree;
              default:
                break;
            }
          } catch (IllegalStateException e2) {
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break firstArgFailed;
            }
          }
          try {
            try {
              args[0] = a(-73005990 + -(char) -32085, 73005990 + 29509, (int) key);
              if (markers == null) {
                break caseThree;
              }
              break firstArgSet;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[0] = a(-73005990 + -(char) -32084, -73005990 - 15371, (int) key);
        break firstArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    secondArgSet: {
      IllegalStateException e;
      caseFive: {
        IllegalStateException e1;
        failedBeforeFive: {
          caseFour: {
            IllegalStateException e2;
            failedBeforeFour: {
              caseThreeSecond: {
                IllegalStateException e3;
                failedBeforeThree: {
                  caseTwo: {
                    IllegalStateException e4;
                    failedBeforeTwo: {
                      try {
                        // The second argument is chosen per code: 1, 2, 3, 4 and 5 each have their
                        // own string, and 0 or any other value takes the default branch.
                        switch (code) {
                          case 1:
                            break;
                          case 2:
                            break caseTwo;
                          case 3:
                            break caseThreeSecond;
                          case 4:
                            break caseFour;
                          case 5:
                            break caseFive;
                          default:
                            args[1] = a(-73005990 + -(char) -32079, -73005990 - 11046,
                                (int) key);
                            if (markers == null) {
                              break;
                            }
                            break secondArgSet;
                        }
                      } catch (IllegalStateException e5) {
                        try {
                          throw a(e5);
                        } catch (IllegalStateException e6) {
                          e4 = e6;
                          break failedBeforeTwo;
                        }
                      }
                      try {
                        try {
                          args[1] = a(-73005990 + -(char) -32078, 73005990 + 26773, (int) key);
                          if (markers == null) {
                            break caseTwo;
                          }
                          break secondArgSet;
                        } catch (IllegalStateException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalStateException e5) {
                        e3 = e5;
                        break failedBeforeThree;
                      }
                    }
                    try {
                      throw a(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break failedBeforeThree;
                    }
                  }
                  try {
                    try {
                      args[1] = a(-73005990 + -(char) -32081, 73005990 + 28458, (int) key);
                      if (markers == null) {
                        break caseThreeSecond;
                      }
                      break secondArgSet;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break failedBeforeFour;
                  }
                }
                try {
                  throw a(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break failedBeforeFour;
                }
              }
              try {
                try {
                  args[1] = a(-73005990 + -(char) -32080, -73005990 - 6637, (int) key);
                  if (markers == null) {
                    break caseFour;
                  }
                  break secondArgSet;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break failedBeforeFive;
              }
            }
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break failedBeforeFive;
            }
          }
          try {
            try {
              args[1] = a(-73005990 + -(char) -32075, 73005990 + 25283, (int) key);
              if (markers == null) {
                break caseFive;
              }
              break secondArgSet;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[1] = a(-73005990 + -(char) -32074, 73005990 + 21737, (int) key);
        break secondArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    thirdArgSet: {
      IllegalStateException e;
      try {
        // Only code 3 fills the third slot; every other code leaves a two-element array.
        switch (code) {
          case 3:
            break;
          default:
            if (markers == null) {
              break;
            }
            break thirdArgSet;
        }
      } catch (IllegalStateException e1) {
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[2] = a(-73005990 + -(char) -32077, -73005990 + -(char) -32295, (int) key);
        break thirdArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    RuntimeException error;
    errorBuilt: {
      String message;
      try {
        // String.format throws an IllegalFormatException if the format needs more arguments than
        // args holds, so formats, argument counts and codes must change together.
        message = String.format(format, args);
        switch (code) {
          case 3:
            break;
          default:
            error = new IllegalStateException(message);
            break errorBuilt;
        }
      } catch (IllegalStateException e1) {
        throw a(e1);
      }
      // Code 3 alone becomes an IllegalArgumentException; the message is the same formatted text
      // either way.
      error = new IllegalArgumentException(message);
    }
    throw error;
  }

  /**
   * Returns its argument as is, so every throw a(e) in this class rethrows the very exception
   * caught, keeping its original stack trace.
   */
  private static IllegalStateException a(IllegalStateException e) {
    return e;
  }

  // Decodes the table entry selected by the arguments and caches it.
  private static String a(int index, int seed, int key) {
    // The slot is the low 16 bits of index ^ key ^ 0xffffa1d0, and it must fall below 11, the size
    // of both arrays, or the array access throws.
    int slot = (index ^ key ^ 0xffffa1d0) & 0xffff;
    // Decoding runs once per slot; after that the cached string is returned whatever seed a later
    // call passes.
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      // The first encoded char, masked to 8 bits, picks a shift from this 256-entry table; the
      // default branch covers the value 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 33; break;
        case 1: shift = 1; break;
        case 2: shift = 96; break;
        case 3: shift = 37; break;
        case 4: shift = 65; break;
        case 5: shift = 59; break;
        case 6: shift = 106; break;
        case 7: shift = 178; break;
        case 8: shift = 220; break;
        case 9: shift = 116; break;
        case 10: shift = 74; break;
        case 11: shift = 0; break;
        case 12: shift = 11; break;
        case 13: shift = 107; break;
        case 14: shift = 131; break;
        case 15: shift = 80; break;
        case 16: shift = 188; break;
        case 17: shift = 114; break;
        case 18: shift = 164; break;
        case 19: shift = 89; break;
        case 20: shift = 216; break;
        case 21: shift = 82; break;
        case 22: shift = 48; break;
        case 23: shift = 46; break;
        case 24: shift = 18; break;
        case 25: shift = 53; break;
        case 26: shift = 182; break;
        case 27: shift = 183; break;
        case 28: shift = 156; break;
        case 29: shift = 206; break;
        case 30: shift = 243; break;
        case 31: shift = 225; break;
        case 32: shift = 111; break;
        case 33: shift = 204; break;
        case 34: shift = 126; break;
        case 35: shift = 208; break;
        case 36: shift = 49; break;
        case 37: shift = 177; break;
        case 38: shift = 73; break;
        case 39: shift = 185; break;
        case 40: shift = 7; break;
        case 41: shift = 41; break;
        case 42: shift = 60; break;
        case 43: shift = 32; break;
        case 44: shift = 3; break;
        case 45: shift = 67; break;
        case 46: shift = 152; break;
        case 47: shift = 246; break;
        case 48: shift = 159; break;
        case 49: shift = 2; break;
        case 50: shift = 103; break;
        case 51: shift = 233; break;
        case 52: shift = 110; break;
        case 53: shift = 26; break;
        case 54: shift = 128; break;
        case 55: shift = 5; break;
        case 56: shift = 13; break;
        case 57: shift = 16; break;
        case 58: shift = 217; break;
        case 59: shift = 138; break;
        case 60: shift = 240; break;
        case 61: shift = 68; break;
        case 62: shift = 119; break;
        case 63: shift = 50; break;
        case 64: shift = 100; break;
        case 65: shift = 191; break;
        case 66: shift = 137; break;
        case 67: shift = 9; break;
        case 68: shift = 51; break;
        case 69: shift = 69; break;
        case 70: shift = 143; break;
        case 71: shift = 202; break;
        case 72: shift = 155; break;
        case 73: shift = 203; break;
        case 74: shift = 20; break;
        case 75: shift = 231; break;
        case 76: shift = 101; break;
        case 77: shift = 181; break;
        case 78: shift = 141; break;
        case 79: shift = 242; break;
        case 80: shift = 24; break;
        case 81: shift = 79; break;
        case 82: shift = 153; break;
        case 83: shift = 54; break;
        case 84: shift = 234; break;
        case 85: shift = 123; break;
        case 86: shift = 22; break;
        case 87: shift = 228; break;
        case 88: shift = 245; break;
        case 89: shift = 133; break;
        case 90: shift = 19; break;
        case 91: shift = 4; break;
        case 92: shift = 95; break;
        case 93: shift = 61; break;
        case 94: shift = 244; break;
        case 95: shift = 232; break;
        case 96: shift = 186; break;
        case 97: shift = 109; break;
        case 98: shift = 127; break;
        case 99: shift = 227; break;
        case 100: shift = 222; break;
        case 101: shift = 57; break;
        case 102: shift = 98; break;
        case 103: shift = 157; break;
        case 104: shift = 83; break;
        case 105: shift = 184; break;
        case 106: shift = 212; break;
        case 107: shift = 10; break;
        case 108: shift = 146; break;
        case 109: shift = 121; break;
        case 110: shift = 180; break;
        case 111: shift = 211; break;
        case 112: shift = 91; break;
        case 113: shift = 64; break;
        case 114: shift = 151; break;
        case 115: shift = 148; break;
        case 116: shift = 218; break;
        case 117: shift = 239; break;
        case 118: shift = 213; break;
        case 119: shift = 241; break;
        case 120: shift = 154; break;
        case 121: shift = 136; break;
        case 122: shift = 44; break;
        case 123: shift = 219; break;
        case 124: shift = 92; break;
        case 125: shift = 149; break;
        case 126: shift = 120; break;
        case 127: shift = 171; break;
        case 128: shift = 75; break;
        case 129: shift = 39; break;
        case 130: shift = 23; break;
        case 131: shift = 162; break;
        case 132: shift = 77; break;
        case 133: shift = 175; break;
        case 134: shift = 226; break;
        case 135: shift = 97; break;
        case 136: shift = 147; break;
        case 137: shift = 247; break;
        case 138: shift = 132; break;
        case 139: shift = 124; break;
        case 140: shift = 224; break;
        case 141: shift = 130; break;
        case 142: shift = 189; break;
        case 143: shift = 122; break;
        case 144: shift = 161; break;
        case 145: shift = 35; break;
        case 146: shift = 238; break;
        case 147: shift = 167; break;
        case 148: shift = 78; break;
        case 149: shift = 85; break;
        case 150: shift = 90; break;
        case 151: shift = 8; break;
        case 152: shift = 125; break;
        case 153: shift = 200; break;
        case 154: shift = 253; break;
        case 155: shift = 87; break;
        case 156: shift = 209; break;
        case 157: shift = 113; break;
        case 158: shift = 62; break;
        case 159: shift = 254; break;
        case 160: shift = 45; break;
        case 161: shift = 250; break;
        case 162: shift = 47; break;
        case 163: shift = 207; break;
        case 164: shift = 29; break;
        case 165: shift = 168; break;
        case 166: shift = 196; break;
        case 167: shift = 210; break;
        case 168: shift = 31; break;
        case 169: shift = 193; break;
        case 170: shift = 236; break;
        case 171: shift = 15; break;
        case 172: shift = 86; break;
        case 173: shift = 88; break;
        case 174: shift = 25; break;
        case 175: shift = 144; break;
        case 176: shift = 81; break;
        case 177: shift = 84; break;
        case 178: shift = 93; break;
        case 179: shift = 163; break;
        case 180: shift = 118; break;
        case 181: shift = 172; break;
        case 182: shift = 169; break;
        case 183: shift = 134; break;
        case 184: shift = 52; break;
        case 185: shift = 43; break;
        case 186: shift = 14; break;
        case 187: shift = 72; break;
        case 188: shift = 251; break;
        case 189: shift = 94; break;
        case 190: shift = 17; break;
        case 191: shift = 140; break;
        case 192: shift = 117; break;
        case 193: shift = 58; break;
        case 194: shift = 28; break;
        case 195: shift = 176; break;
        case 196: shift = 252; break;
        case 197: shift = 150; break;
        case 198: shift = 187; break;
        case 199: shift = 160; break;
        case 200: shift = 115; break;
        case 201: shift = 199; break;
        case 202: shift = 221; break;
        case 203: shift = 21; break;
        case 204: shift = 192; break;
        case 205: shift = 205; break;
        case 206: shift = 235; break;
        case 207: shift = 198; break;
        case 208: shift = 174; break;
        case 209: shift = 190; break;
        case 210: shift = 66; break;
        case 211: shift = 129; break;
        case 212: shift = 223; break;
        case 213: shift = 38; break;
        case 214: shift = 99; break;
        case 215: shift = 142; break;
        case 216: shift = 166; break;
        case 217: shift = 102; break;
        case 218: shift = 30; break;
        case 219: shift = 201; break;
        case 220: shift = 139; break;
        case 221: shift = 112; break;
        case 222: shift = 145; break;
        case 223: shift = 249; break;
        case 224: shift = 135; break;
        case 225: shift = 170; break;
        case 226: shift = 55; break;
        case 227: shift = 195; break;
        case 228: shift = 104; break;
        case 229: shift = 173; break;
        case 230: shift = 158; break;
        case 231: shift = 70; break;
        case 232: shift = 194; break;
        case 233: shift = 76; break;
        case 234: shift = 36; break;
        case 235: shift = 229; break;
        case 236: shift = 197; break;
        case 237: shift = 12; break;
        case 238: shift = 105; break;
        case 239: shift = 215; break;
        case 240: shift = 56; break;
        case 241: shift = 179; break;
        case 242: shift = 237; break;
        case 243: shift = 255; break;
        case 244: shift = 27; break;
        case 245: shift = 42; break;
        case 246: shift = 214; break;
        case 247: shift = 165; break;
        case 248: shift = 6; break;
        case 249: shift = 34; break;
        case 250: shift = 63; break;
        case 251: shift = 230; break;
        case 252: shift = 248; break;
        case 253: shift = 71; break;
        case 254: shift = 108; break;
        default: shift = 40; break;
      }
      int offset = shift;
      int mixed;
      // Both running keys come from seed ^ key minus the shift, wrapped into 0..255: the low byte
      // starts the even positions and the next byte the odd ones. Example: a low byte of 16 with
      // shift 40 gives 16 - 40 = -24, then -24 + 256 = 232.
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys, each updated after every use, so a char's output
      // depends on all earlier chars of the same parity.
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int at = i;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // Rotates the 8-bit key right by 3 and mixes in the decoded char: 232 becomes 29 before
          // the XOR, since 232 >>> 3 is 29 and 232 << 5 has no bits in the low byte.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning means repeated requests, and equal strings from other slots, share one String
      // instance.
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // Rethrows any throwable unchecked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased at run time, so the original throwable, checked or not, leaves unchanged.
    // The RuntimeException return type only lets callers write throw rethrow(t) so that no return
    // is needed after it.
    throw (T) thrown;
  }
}
