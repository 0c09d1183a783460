/*
 * Defines a final subclass of d whose constructor screens a string value and records two boolean
 * results, and whose override of F chooses between delegating to the superclass and scheduling its
 * own update on the application. Nearly every step calls a Method or reads a field handle returned
 * by k for a 64-bit key, then unwraps any InvocationTargetException and rethrows the cause through
 * sneakyThrow, so checked exceptions escape undeclared. Keys are split into a 16-bit prefix and a
 * 48-bit suffix before they are passed to helpers, which rebuild them. String constants come from
 * a table decoded once in the static initializer and then decrypted per slot by c, which caches
 * the result in f. A null result from YN.F_20() makes several paths return early.
 */
package com.intellij.ide.Y.N;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.k;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * Constructed with an enclosing Y_ instance stored in this$0; after construction, F may hand work
 * back to this instance through the Y() runnable.
 */
final class U extends d {
   /**
    * Holds the boolean returned by the first reflective call on the constructor's value argument;
    * set once in the constructor.
    */
   private final boolean H;
   /**
    * Holds the boolean returned by the second reflective call on the same value; set once, right
    * after H.
    */
   private final boolean O;
   /**
    * Enclosing instance, assigned before the superclass constructor runs so that it is already set
    * during that call.
    */
   final Y_ this$0;
   /**
    * Encoded string table filled by the static initializer; c decrypts an entry from it on first
    * use.
    */
   private static final String[] e;
   /**
    * Per-slot cache of decrypted strings, the same size as the decoded table; a null entry means
    * that slot has not been decrypted yet.
    */
   private static final String[] f;

   // Unpacks the encoded string table; each chunk is XOR-ed with a section salt and a 7-entry key.
   static {
      // The table holds seven entries, so the two sections together must yield at most seven
      // chunks or the store into decoded overflows.
      String[] decoded = new String[7];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // The first chunk length is a fixed char; every later chunk length is read from the packed
      // string itself at the position just after the previous chunk.
      char chunkLength = ')';
      int pos = -1;
      int salt = 100;
      boolean lastSection = false;
      while (true) {
         pos++;
         // pos is pre-incremented past the length character, so each chunk starts one character
         // after its length marker; the first pass starts at zero because pos begins at -1.
         char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
         int n = 0;
         do {
            int keyPart;
            // The key cycles with period seven over the chunk's character index, so character 7
            // reuses the key of character 0.
            switch (n % 7) {
               case 0:
                  keyPart = 74;
                  break;
               case 1:
                  keyPart = 50;
                  break;
               case 2:
                  keyPart = 91;
                  break;
               case 3:
                  keyPart = 118;
                  break;
               case 4:
                  keyPart = 126;
                  break;
               case 5:
                  keyPart = 98;
                  break;
               default:
                  keyPart = 60;
                  break;
            }
            // Each character is XOR-ed with salt ^ keyPart; for example, with salt 100 and index 0
            // the mask is 100 ^ 74, which is 46.
            chars[n] = (char) (chars[n] ^ (salt ^ keyPart));
            n++;
         } while (n < chars.length);

         // Interning lets equal decoded strings share one instance.
         decoded[count++] = new String(chars).intern();
         // If characters remain after this chunk, the character at the new position becomes the
         // next chunk length and the loop continues in the same section.
         if ((pos += chunkLength) < packedLength) {
            chunkLength = packed.charAt(pos);
            continue;
         }

         // The second section sets lastSection, so the loop ends after two sections at most.
         if (lastSection) {
            break;
         }

         // Switches to the second section with its own first chunk length and salt; pos resets to
         // -1 so the pre-increment starts it at zero.
         packed = "";
         packedLength = "".length();
         chunkLength = '\u0016';
         pos = -1;
         salt = 81;
         lastSection = true;
      }

      // Publishes the decoded table; f is sized to match so that every slot index valid in e is
      // also valid in the cache.
      e = decoded;
      f = new String[7];
   }

   /**
    * The first argument is a key that drives all derived keys; context and description must be
    * non-null, and value may be cleared before it is passed to the superclass.
    */
   U(long key, Y_ owner, @NotNull String title, @NotNull com.intellij.ide.Y.S scope, @NotNull com.intellij.ide.Y.Z.J context,
         com.intellij.ide.Y.Z.@NlsContexts.DetailedDescription FA description,
         @NlsContexts.DetailedDescription com.intellij.ide.Y.p details, String value) {
      // Each derived key is split into a 16-bit prefix, the top bits after >>> 48, and a 48-bit
      // suffix, with the top 16 bits cleared by << 16 >>> 16; for example, 0x0001_0000_0000_0005
      // splits into prefix 1 and suffix 5.
      long checkKey = key ^ 0x53eaa67d9ed1L;
      int checkPrefix = (int) (checkKey >>> 48);
      long checkSuffix = checkKey << 16 >>> 16;
      long superKey = key ^ 0x38959f6e4c60L;
      long firstKey = key ^ 0x467c37d01530L;
      int firstPrefix = (int) (firstKey >>> 48);
      long firstSuffix = firstKey << 16 >>> 16;
      long secondKey = key ^ 0x54347a00ff8fL;
      // The null checks run before the superclass constructor, so a null context reports parameter
      // index 0 and a null description reports index 1 through the IllegalArgumentException that
      // N(int) throws.
      if (context == null) {
         N(0);
      }

      if (description == null) {
         N(1);
      }

      this$0 = owner;
      // The superclass receives value unchanged only when N(short, long, String) returns false;
      // when that check matches, it receives null instead.
      super(owner, title, scope, context, superKey, description, details, N((short) checkPrefix, checkSuffix, value) ? null : value);

      try {
         // The prefix goes in as a short, so a prefix above 32767 becomes negative, but the
         // callee's (long) prefix << 48 restores the same top 16 bits.
         Object[] firstArgs = k.a(value, (short) firstPrefix, firstSuffix);
         Method firstMethod = k.d(5403034168188718741L, key);
         boolean firstResult;
         try {
            firstResult = (Boolean) firstMethod.invoke(null, firstArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         // H and O are assigned only after the superclass constructor has finished, so superclass
         // code that runs during construction sees them as false.
         H = firstResult;
         Object[] secondArgs = k.a(value, secondKey);
         Method secondMethod = k.d(5403114919899519082L, key);
         boolean secondResult;
         try {
            secondResult = (Boolean) secondMethod.invoke(null, secondArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         O = secondResult;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Three outcomes exist: return without doing anything, delegate to the superclass at the end of
    * the labelled block, or post the Y() runnable through the application and return without
    * calling super.
    */
   @Override
   public void F(long key, boolean flag) {
      try {
         long firstKey = key ^ 0x3ea5309300a4L;
         int firstPrefix = (int) (firstKey >>> 48);
         long firstSuffix = firstKey << 16 >>> 16;
         long secondKey = key ^ 0x6048f7bc7070L;
         int secondPrefix = (int) (secondKey >>> 48);
         long secondSuffix = secondKey << 16 >>> 16;
         long thirdKey = key ^ 0x384f167465a9L;
         long fourthKey = key ^ 0xe9120ba9d77L;
         // XOR with zero leaves the key unchanged, so the superclass receives exactly the key the
         // caller passed.
         long superKey = key ^ 0L;
         // A null guard returns at once without calling the superclass; later checks of the same
         // value route through it again.
         com.intellij.ide.Y.a[] guard = YN.F_20();

         // Leaving this block falls through to the superclass call; the other paths return.
         update: {
            try {
               if (guard == null) {
                  return;
               }

               // A true flag skips all the checks below and delegates straight to the superclass.
               if (flag) {
                  break update;
               }
            } catch (IllegalArgumentException ex) {
               throw a(ex);
            }

            Object target = this;
            Object[] args = guard;
            // For a non-negative key, two boolean fields of this are read first; when the key is
            // positive, the guard is non-null and both fields are false, the method delegates to
            // the superclass without computing any state.
            if (key >= 0L) {
               if (args != null && key > 0L
                     && !k.c(789207311097315234L, key).getBoolean(target)
                     && !k.c(789153983999705595L, key).getBoolean(this)) {
                  break update;
               }

               // Otherwise the target becomes an object reached through two field reads starting
               // at this, and the arguments are rebuilt from the first key's prefix and suffix.
               Object holder = k.c(788811140249666863L, key).get(target);
               target = k.c(685277034733987076L, key).get(holder);
               args = k.a((short) firstPrefix, firstSuffix);
            }

            // The state object obtained here decides how the Y value is resolved below.
            Method stateMethod = k.d(696350402937427261L, key);
            com.intellij.ide.Y.s state;
            try {
               state = (com.intellij.ide.Y.s) stateMethod.invoke(target, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }

            Y resolved;
            Object[] lookupArgs = guard;
            // A null state with a non-negative key and a non-null guard falls back to the static
            // field value instead of calling a method on null.
            if (key >= 0L && lookupArgs != null && state == null) {
               resolved = (Y) k.c(685982730131776642L, key).get(null);
            } else {
               if (key >= 0L) {
                  lookupArgs = k.d();
               }

               // For a non-null state, the lookup result decides between building a new Y through
               // the holder and using the static fallback.
               Method lookupMethod = k.d(686560216104283753L, key);
               com.intellij.F.R.Z found;
               try {
                  found = (com.intellij.F.R.Z) lookupMethod.invoke(state, lookupArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }

               // The holder field is read twice from this; the second read feeds the inner call
               // whose result, together with the third key and the state, is passed to the create
               // method on the first holder.
               if (found != null) {
                  Object holder = k.c(788811140249666863L, key).get(this);
                  Object holderAgain = k.c(788811140249666863L, key).get(this);
                  Object inner = k.c(685277034733987076L, key).get(holderAgain);
                  Object[] innerArgs = k.a((short) secondPrefix, secondSuffix);
                  Method innerMethod = k.d(697660548359134731L, key);
                  Object innerResult;
                  try {
                     innerResult = innerMethod.invoke(inner, innerArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }

                  // The create arguments follow the order result, key, state.
                  Object[] createArgs = k.a(innerResult, thirdKey, state);
                  Method createMethod = k.d(685702258048537702L, key);
                  try {
                     resolved = (Y) createMethod.invoke(holder, createArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               } else {
                  resolved = (Y) k.c(685982730131776642L, key).get(null);
               }
            }

            // check starts as the guard and is replaced by the boolean that the check method
            // returns on the resolved value when the key is positive.
            Object check = guard;
            // With a positive key, a null guard returns here without calling super; otherwise the
            // resolved value's check result decides the branch.
            if (key > 0L) {
               if (check == null) {
                  return;
               }

               Object[] checkArgs = k.a(fourthKey);
               Method checkMethod = k.d(685067456949296925L, key);
               try {
                  check = checkMethod.invoke(resolved, checkArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }

            // A true check delegates to the superclass; a false one skips super and posts an
            // update instead.
            if ((Boolean) check) {
               break update;
            }

            // The runnable bound to this::Y is handed to a method invoked on the application
            // instance, and F returns right after without calling the superclass.
            Application application = ApplicationManager.getApplication();
            Object[] runArgs = k.a((Runnable) this::Y);
            Method runMethod = k.d(715949912844673871L, key);
            try {
               runMethod.invoke(application, runArgs);
               return;
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }

         // Reached only by break update, meaning the flag was true, the early field test passed or
         // the check returned true.
         invokeSuperF(superKey, flag);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Rebuilds a key from its prefix and suffix, then tests value with up to two reflective boolean
    * checks; it returns true if either check returns true.
    */
   private static boolean N(short prefix, long suffix, String value) {
      try {
         // The recombination reverses the split done by callers: for prefix 1 and suffix 5 it
         // gives 0x0001_0000_0000_0005, and the suffix is masked again so stray high bits cannot
         // corrupt the prefix.
         long key = (long) prefix << 48 | suffix << 16 >>> 16;
         long firstKey = key ^ 0x159691ad8be1L;
         int firstPrefix = (int) (firstKey >>> 48);
         long firstSuffix = firstKey << 16 >>> 16;
         long secondKey = key ^ 0x7dedc7d615eL;
         com.intellij.ide.Y.a[] guard = YN.F_20();

         try {
            boolean matches;
            Object[] firstArgs = k.a(value, (short) firstPrefix, firstSuffix);
            Method firstMethod = k.d(-3158645008004657084L, key);
            try {
               matches = (Boolean) firstMethod.invoke(null, firstArgs);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }

            // With a null guard, only the first check's result is returned and the second check is
            // never run.
            if (guard == null) {
               return matches;
            }

            if (matches) {
               return true;
            }

            // The second check runs only when the first returned false.
            Object[] secondArgs = k.a(value, secondKey);
            Method secondMethod = k.d(-3158453192736061765L, key);
            try {
               matches = (Boolean) secondMethod.invoke(null, secondArgs);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }

            if (guard == null) {
               return matches;
            }

            if (matches) {
               return true;
            }

            return false;
         } catch (IllegalArgumentException ex) {
            throw a(ex);
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Passes a decrypted constant and value to a static boolean method whose handle is selected by
    * the rebuilt key, and returns that method's answer.
    */
   private static boolean F(String value, short prefix, long suffix) {
      try {
         long key = (long) prefix << 48 | suffix << 16 >>> 16;
         // The low 32 bits of the rebuilt key are used as c's key, so the same prefix and suffix
         // always select and decrypt the same slot.
         Object[] args = k.a(c(1350545280 + (char) -9391, 1350545280 + (char) -12028, (int) key), value);
         Method method = k.d(6667191186169658103L, key);
         try {
            return (Boolean) method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Works like the prefix-and-suffix variant but takes the whole key directly; its low 32 bits
    * are passed to c.
    */
   private static boolean Y(String value, long key) {
      try {
         Object[] args = k.a(c(491774640 + 32191, -491774640 - 29986, (int) key), value);
         Method method = k.d(-5316062547163410360L, key);
         try {
            return (Boolean) method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Runs as the runnable posted by F: it resolves a receiver from a field of this, fetches a
    * nested value through a second field chain, and applies that value to the receiver.
    */
   private void Y() {
      try {
         // A fixed key is used here because the runnable carries no key; every derived key and
         // handle below depends on it.
         long key = 122315106949180L;
         long firstKey = key ^ 0x762a12a9f9f9L;
         long secondKey = key ^ 0x13b4c2cd364eL;
         long thirdKey = key ^ 0x69532a408dfeL;
         // The same field of this is read again for the nested lookup, so both calls start from
         // the current value of that field.
         Object owner = k.c(1929072709475489048L, key).get(this);
         Object[] receiverArgs = k.a(firstKey);
         Method receiverMethod = k.d(1861608068748003170L, key);
         Object receiver;
         try {
            receiver = receiverMethod.invoke(owner, receiverArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         Object ownerAgain = k.c(1929072709475489048L, key).get(this);
         Object nested = k.c(1852542059287770419L, key).get(ownerAgain);
         Object[] nestedArgs = k.a(secondKey);
         Method nestedMethod = k.d(1848952814365977865L, key);
         Object nestedValue;
         try {
            nestedValue = nestedMethod.invoke(nested, nestedArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         // The apply call receives the third key, the nested value, a constant false and the
         // current value of a boolean field of this, in that order.
         Object[] applyArgs = k.a(thirdKey, nestedValue, false, k.c(1928870753537561036L, key).getBoolean(this));
         Method applyMethod = k.d(1854288506751963640L, key);
         try {
            applyMethod.invoke(receiver, applyArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   // Reports a null argument for the given parameter index.
   private static void N(int index) {
      // A fixed key is used, so the format string and argument strings always decrypt from the
      // same slots.
      long key = 64859784731550L;
      com.intellij.ide.Y.a[] guard = YN.F_20();
      String format;
      Object[] args;
      try {
         // The format is filled with three strings: a parameter name chosen by index and two fixed
         // strings.
         format = c(-1483581330 - 19439, 1483581330 + 15540, (int) key);
         args = new Object[3];
         // Index 1 selects one name and any other index selects the default; when the guard is
         // null, args[0] stays null and String.format prints it as null.
         if (guard != null) {
            switch (index) {
               case 1:
                  args[0] = c(-1483581330 - 19445, -1483581330 - -5123, (int) key);
                  break;
               default:
                  args[0] = c(-1483581330 - 19440, 1483581330 + 11255, (int) key);
                  break;
            }
         }
      } catch (IllegalArgumentException ex) {
         throw a(ex);
      }

      args[1] = c(-1483581330 - 19446, 1483581330 + 3853, (int) key);
      args[2] = c(-1483581330 - 19443, 1483581330 + 5784, (int) key);
      // The method always throws, so callers never return from it.
      String message = String.format(format, args);
      throw new IllegalArgumentException(message);
   }

   /**
    * Returns its argument unchanged, so throw a(ex) rethrows the same exception object.
    */
   private static IllegalArgumentException a(IllegalArgumentException ex) {
      return ex;
   }

   // Decrypts the string at the slot selected by id and key, caching the result.
   private static String c(int id, int mask, int key) {
      // Only the low 16 bits of id ^ key ^ 0xffffd7e3 form the slot, and the result must be below
      // the table size of seven or the array access throws.
      int slot = (id ^ key ^ 0xffffd7e3) & 0xffff;
      // Decryption happens once per slot; later calls return the cached interned string.
      if (f[slot] == null) {
         char[] chars = e[slot].toCharArray();
         int shift;
         // The low byte of the first encoded character selects a shift value from a fixed
         // 256-entry table, and only 255 reaches the default branch because the byte is masked.
         switch (chars[0] & 0xff) {
            case 0 -> shift = 210;
            case 1 -> shift = 74;
            case 2 -> shift = 247;
            case 3 -> shift = 85;
            case 4 -> shift = 183;
            case 5 -> shift = 24;
            case 6 -> shift = 144;
            case 7 -> shift = 109;
            case 8 -> shift = 162;
            case 9 -> shift = 145;
            case 10 -> shift = 112;
            case 11 -> shift = 214;
            case 12 -> shift = 27;
            case 13 -> shift = 42;
            case 14 -> shift = 26;
            case 15 -> shift = 176;
            case 16 -> shift = 70;
            case 17 -> shift = 138;
            case 18 -> shift = 88;
            case 19 -> shift = 146;
            case 20 -> shift = 7;
            case 21 -> shift = 59;
            case 22 -> shift = 5;
            case 23 -> shift = 171;
            case 24 -> shift = 184;
            case 25 -> shift = 248;
            case 26 -> shift = 49;
            case 27 -> shift = 187;
            case 28 -> shift = 69;
            case 29 -> shift = 211;
            case 30 -> shift = 245;
            case 31 -> shift = 208;
            case 32 -> shift = 140;
            case 33 -> shift = 56;
            case 34 -> shift = 233;
            case 35 -> shift = 128;
            case 36 -> shift = 117;
            case 37 -> shift = 152;
            case 38 -> shift = 219;
            case 39 -> shift = 80;
            case 40 -> shift = 111;
            case 41 -> shift = 4;
            case 42 -> shift = 194;
            case 43 -> shift = 166;
            case 44 -> shift = 2;
            case 45 -> shift = 163;
            case 46 -> shift = 249;
            case 47 -> shift = 28;
            case 48 -> shift = 124;
            case 49 -> shift = 57;
            case 50 -> shift = 238;
            case 51 -> shift = 200;
            case 52 -> shift = 218;
            case 53 -> shift = 13;
            case 54 -> shift = 100;
            case 55 -> shift = 198;
            case 56 -> shift = 95;
            case 57 -> shift = 196;
            case 58 -> shift = 12;
            case 59 -> shift = 9;
            case 60 -> shift = 83;
            case 61 -> shift = 224;
            case 62 -> shift = 221;
            case 63 -> shift = 67;
            case 64 -> shift = 44;
            case 65 -> shift = 77;
            case 66 -> shift = 118;
            case 67 -> shift = 223;
            case 68 -> shift = 254;
            case 69 -> shift = 170;
            case 70 -> shift = 226;
            case 71 -> shift = 139;
            case 72 -> shift = 185;
            case 73 -> shift = 52;
            case 74 -> shift = 177;
            case 75 -> shift = 239;
            case 76 -> shift = 182;
            case 77 -> shift = 89;
            case 78 -> shift = 86;
            case 79 -> shift = 68;
            case 80 -> shift = 192;
            case 81 -> shift = 236;
            case 82 -> shift = 30;
            case 83 -> shift = 234;
            case 84 -> shift = 186;
            case 85 -> shift = 93;
            case 86 -> shift = 148;
            case 87 -> shift = 6;
            case 88 -> shift = 161;
            case 89 -> shift = 225;
            case 90 -> shift = 121;
            case 91 -> shift = 114;
            case 92 -> shift = 160;
            case 93 -> shift = 61;
            case 94 -> shift = 241;
            case 95 -> shift = 202;
            case 96 -> shift = 73;
            case 97 -> shift = 220;
            case 98 -> shift = 53;
            case 99 -> shift = 215;
            case 100 -> shift = 43;
            case 101 -> shift = 155;
            case 102 -> shift = 3;
            case 103 -> shift = 97;
            case 104 -> shift = 37;
            case 105 -> shift = 228;
            case 106 -> shift = 34;
            case 107 -> shift = 87;
            case 108 -> shift = 29;
            case 109 -> shift = 137;
            case 110 -> shift = 103;
            case 111 -> shift = 204;
            case 112 -> shift = 55;
            case 113 -> shift = 201;
            case 114 -> shift = 153;
            case 115 -> shift = 232;
            case 116 -> shift = 115;
            case 117 -> shift = 195;
            case 118 -> shift = 120;
            case 119 -> shift = 250;
            case 120 -> shift = 15;
            case 121 -> shift = 129;
            case 122 -> shift = 203;
            case 123 -> shift = 119;
            case 124 -> shift = 31;
            case 125 -> shift = 11;
            case 126 -> shift = 169;
            case 127 -> shift = 78;
            case 128 -> shift = 63;
            case 129 -> shift = 230;
            case 130 -> shift = 255;
            case 131 -> shift = 252;
            case 132 -> shift = 46;
            case 133 -> shift = 60;
            case 134 -> shift = 25;
            case 135 -> shift = 179;
            case 136 -> shift = 17;
            case 137 -> shift = 23;
            case 138 -> shift = 180;
            case 139 -> shift = 175;
            case 140 -> shift = 125;
            case 141 -> shift = 35;
            case 142 -> shift = 154;
            case 143 -> shift = 229;
            case 144 -> shift = 164;
            case 145 -> shift = 158;
            case 146 -> shift = 212;
            case 147 -> shift = 149;
            case 148 -> shift = 39;
            case 149 -> shift = 168;
            case 150 -> shift = 99;
            case 151 -> shift = 151;
            case 152 -> shift = 136;
            case 153 -> shift = 19;
            case 154 -> shift = 16;
            case 155 -> shift = 213;
            case 156 -> shift = 94;
            case 157 -> shift = 107;
            case 158 -> shift = 253;
            case 159 -> shift = 22;
            case 160 -> shift = 156;
            case 161 -> shift = 209;
            case 162 -> shift = 90;
            case 163 -> shift = 71;
            case 164 -> shift = 8;
            case 165 -> shift = 51;
            case 166 -> shift = 98;
            case 167 -> shift = 143;
            case 168 -> shift = 242;
            case 169 -> shift = 147;
            case 170 -> shift = 227;
            case 171 -> shift = 45;
            case 172 -> shift = 76;
            case 173 -> shift = 81;
            case 174 -> shift = 66;
            case 175 -> shift = 237;
            case 176 -> shift = 79;
            case 177 -> shift = 235;
            case 178 -> shift = 251;
            case 179 -> shift = 206;
            case 180 -> shift = 165;
            case 181 -> shift = 14;
            case 182 -> shift = 126;
            case 183 -> shift = 101;
            case 184 -> shift = 173;
            case 185 -> shift = 47;
            case 186 -> shift = 38;
            case 187 -> shift = 75;
            case 188 -> shift = 216;
            case 189 -> shift = 58;
            case 190 -> shift = 65;
            case 191 -> shift = 48;
            case 192 -> shift = 193;
            case 193 -> shift = 132;
            case 194 -> shift = 197;
            case 195 -> shift = 167;
            case 196 -> shift = 50;
            case 197 -> shift = 172;
            case 198 -> shift = 102;
            case 199 -> shift = 1;
            case 200 -> shift = 91;
            case 201 -> shift = 123;
            case 202 -> shift = 18;
            case 203 -> shift = 41;
            case 204 -> shift = 32;
            case 205 -> shift = 231;
            case 206 -> shift = 110;
            case 207 -> shift = 141;
            case 208 -> shift = 131;
            case 209 -> shift = 174;
            case 210 -> shift = 205;
            case 211 -> shift = 199;
            case 212 -> shift = 188;
            case 213 -> shift = 0;
            case 214 -> shift = 54;
            case 215 -> shift = 178;
            case 216 -> shift = 72;
            case 217 -> shift = 150;
            case 218 -> shift = 181;
            case 219 -> shift = 20;
            case 220 -> shift = 189;
            case 221 -> shift = 113;
            case 222 -> shift = 92;
            case 223 -> shift = 243;
            case 224 -> shift = 64;
            case 225 -> shift = 106;
            case 226 -> shift = 104;
            case 227 -> shift = 159;
            case 228 -> shift = 134;
            case 229 -> shift = 10;
            case 230 -> shift = 40;
            case 231 -> shift = 127;
            case 232 -> shift = 190;
            case 233 -> shift = 108;
            case 234 -> shift = 21;
            case 235 -> shift = 217;
            case 236 -> shift = 135;
            case 237 -> shift = 96;
            case 238 -> shift = 84;
            case 239 -> shift = 157;
            case 240 -> shift = 207;
            case 241 -> shift = 122;
            case 242 -> shift = 246;
            case 243 -> shift = 191;
            case 244 -> shift = 222;
            case 245 -> shift = 244;
            case 246 -> shift = 33;
            case 247 -> shift = 240;
            case 248 -> shift = 82;
            case 249 -> shift = 36;
            case 250 -> shift = 116;
            case 251 -> shift = 62;
            case 252 -> shift = 142;
            case 253 -> shift = 133;
            case 254 -> shift = 105;
            default -> shift = 130;
         }

         // Both stream keys come from mask ^ key: the low byte seeds even positions and the second
         // byte seeds odd positions, each reduced by shift modulo 256.
         int mixed = mask ^ key;
         // For example, a low byte of 10 with a shift of 30 gives -20, which wraps to 236.
         int evenKey = (mixed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd characters use separate key streams that advance independently.
         for (int n = 0; n < chars.length; n++) {
            char ch = chars[n];
            if (n % 2 == 0) {
               chars[n] = (char) (ch ^ evenKey);
               // The key is rotated right by 3 within 8 bits and then mixed with the decrypted
               // character, so each step depends on the text already recovered; for example,
               // rotating 1 gives 32.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
            } else {
               chars[n] = (char) (ch ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
            }
         }

         // Interning lets equal decrypted strings share one instance.
         f[slot] = new String(chars).intern();
      }

      return f[slot];
   }

   /**
    * The unchecked cast to T lets any Throwable, including checked ones, leave methods that do not
    * declare it; the return type only lets callers write throw sneakyThrow(t).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Gives F a named route to the superclass implementation from inside its labelled block.
    */
   private void invokeSuperF(long key, boolean flag) {
      super.F(key, flag);
   }
}
