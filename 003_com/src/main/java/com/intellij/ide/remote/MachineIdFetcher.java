/*
 * Builds a prefixed machine identifier and reads pairs of hardware identifiers, with a separate
 * reader for each operating system family. The static initializer fills a table of encoded
 * strings, and decodeString turns entries into literal text on first use and caches them.
 * getMachineId packs a client version and a seed into one 64-bit versionSeed; every later step
 * derives its keys and decoded strings from that value. The private methods are not called by name
 * in this class; each step invokes Method objects from ReflectionAccess.method through call. Many
 * branches depend on whether HookRegistry.getMarkers() returns null.
 */
package com.intellij.ide.remote;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.ide.guard.HookRegistry;
import com.intellij.ide.guard.Marker;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class MachineIdFetcher {
  /**
   * Assigned last in the static initializer, after both string tables exist.
   */
  private static final Logger LOG;
  /**
   * Strings after the first decoding stage done in the static initializer; decodeString applies
   * the second stage.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Lazy cache with the same 27 slots as ENCODED_STRINGS; a null slot means that entry has not
   * been decoded yet.
   */
  private static final String[] DECODED_STRINGS;

  static {
    // The 27 slots must hold every chunk from both packed blocks, because decodeString indexes
    // this table directly.
    String[] decoded = new String[27];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0019';
    // Starts at -1 because each pass increments first; on later passes position points at a length
    // char, so the increment steps past it to the chunk.
    int position = -1;
    int key = 93;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with the char's position in the chunk modulo 7, so positions 0, 7, 14
        // share one mask.
        switch (index % 7) {
          case 0: mask = 82; break;
          case 1: mask = 126; break;
          case 2: mask = 73; break;
          case 3: mask = 43; break;
          case 4: mask = 55; break;
          case 5: mask = 33; break;
          default: mask = 18; break;
        }
        // Each char is XORed with key ^ mask; for example, at index 9 the mask is 73, and with key
        // 93 the char is XORed with 93 ^ 73 = 20.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // Moves to the char after the chunk; if it is still inside the block, that char is the next
      // chunk's length.
      if ((position += chunkLength) < packedLength) {
        // the next chunk length is stored right before the chunk
        chunkLength = packed.charAt(position);
        continue;
      }
      // The second block is processed only once, so the loop ends after it.
      if (lastBlock) {
        break;
      }
      // the second block has its own first chunk length and key
      packed = "";
      packedLength = packed.length();
      chunkLength = '\n';
      position = -1;
      key = 21;
      lastBlock = true;
    }
    // First-stage strings become the source table; the decoded cache starts empty and is filled by
    // decodeString.
    ENCODED_STRINGS = decoded;
    DECODED_STRINGS = new String[27];
    LOG = Logger.getInstance(MachineIdFetcher.class);
  }

  static String getMachineId(short clientVersion, String machineIdPrefix, long seed) {
    try {
      // Puts clientVersion in the top 16 bits and the low 48 bits of seed below it; clientVersion
      // 1 and seed 0x12345 give 0x0001000000012345, and seed -1 keeps only 0x0000FFFFFFFFFFFF.
      long versionSeed = (long) clientVersion << 48 | seed << 16 >>> 16;
      // Key for the boolean check below; it is fixed by versionSeed, so equal inputs give the same
      // check argument.
      long checkKey = versionSeed ^ 0x28e156b88dd5L;
      Marker[] markers = HookRegistry.getMarkers();

      String machineId = machineIdPrefix;
      if (markers != null) {
        // With markers present, an empty prefix is rejected before any id is looked up.
        if (machineIdPrefix.isEmpty()) {
          throw new IllegalArgumentException(decodeString(225178260 + (char) -570, 225178260 + (char) -27261,
            (int) versionSeed));
        }
        // Without markers, machineId stays the raw prefix as passed in.
        machineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(machineIdPrefix);
      }

      String processedId = machineId;
      if (markers != null) {
        // A null anonymized id is replaced by a fixed decoded string rather than hashed.
        if (machineId == null) {
          processedId = decodeString(225178260 + (char) -569, -225178260 + -(char) -20757, (int) versionSeed);
        } else {
          // The UTF-8 bytes go to a static method (target null); its result then becomes the
          // receiver of a no-argument method whose return value is cast to String.
          Object[] digestArgs = ReflectionAccess.args(machineId.getBytes(StandardCharsets.UTF_8));
          Method digestMethod = ReflectionAccess.method(-4664316946129739407L, versionSeed);
          Object digest = call(digestMethod, null, digestArgs);
          Object[] formatArgs = ReflectionAccess.noArgs();
          Method formatMethod = ReflectionAccess.method(-4819152010337493357L, versionSeed);
          processedId = (String) call(formatMethod, digest, formatArgs);
        }
      }

      Object[] checkArgs = ReflectionAccess.args(checkKey);
      Method checkMethod = ReflectionAccess.method(-4664067504324637572L, versionSeed);
      String prefix;
      // The boolean result picks one of two decoded prefixes; the processed id is appended to
      // whichever is chosen.
      if ((Boolean) call(checkMethod, null, checkArgs)) {
        prefix = decodeString(225178260 + (char) -572, -225178260 + -(char) -2184, (int) versionSeed);
      } else {
        prefix = decodeString(225178260 + (char) -571, -225178260 + -(char) -11671, (int) versionSeed);
      }

      return prefix + processedId;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static boolean isVirtualMachine(long versionSeed) {
    try {
      // Key passed to the reflective reader that supplies the pair of ids checked below.
      long hardwareKey = versionSeed ^ 0x466b5c7b65c6L;
      Marker[] markers = HookRegistry.getMarkers();
      Object[] readArgs = ReflectionAccess.args(hardwareKey);
      Method readMethod = ReflectionAccess.method(3643960382713398079L, versionSeed);
      Pair<String, String> allIds = (Pair<String, String>) call(readMethod, null, readArgs);

      Object firstValue = allIds;
      if (markers != null) {
        // With markers present, a missing pair counts as a negative result instead of failing.
        if (allIds == null) {
          return false;
        }
        firstValue = allIds.first;
      }
      String primary = (String) firstValue;
      String secondary = allIds.second;

      // exact matches of the first id against a known list
      Object[] primaryListArgs = ReflectionAccess.args(
        decodeString(1540596780 + (char) -9889, -1540596780 + -(char) -30235, (int) versionSeed),
        decodeString(1540596780 + (char) -9890, 1540596780 + (char) -29598, (int) versionSeed),
        decodeString(1540596780 + (char) -9891, -1540596780 + -(char) -9710, (int) versionSeed),
        decodeString(1540596780 + (char) -9892, -1540596780 + -(char) -31464, (int) versionSeed),
        decodeString(1540596780 + (char) -9893, 1540596780 + (char) -11071, (int) versionSeed),
        decodeString(1540596780 + (char) -9894, 1540596780 + 23891, (int) versionSeed));
      Method primaryListMethod = ReflectionAccess.method(3643875462929931834L, versionSeed);
      Object knownPrimaries = call(primaryListMethod, null, primaryListArgs);
      Object[] primaryMatchArgs = ReflectionAccess.args(primary);
      Method matchMethod = ReflectionAccess.method(3688916268801350608L, versionSeed);
      boolean result = (Boolean) call(matchMethod, knownPrimaries, primaryMatchArgs);
      // Without markers, the first list check alone decides the result.
      if (markers == null) {
        return result;
      }
      if (result) {
        return true;
      }

      // exact matches of the second id against a known list
      Object[] secondaryListArgs = ReflectionAccess.args(
        decodeString(1540596780 + (char) -9895, -1540596780 + -(char) -16002, (int) versionSeed),
        decodeString(1540596780 + (char) -9896, -1540596780 + -(char) -13445, (int) versionSeed),
        decodeString(1540596780 + (char) -9897, -1540596780 + -(char) -24475, (int) versionSeed),
        decodeString(1540596780 + (char) -9898, 1540596780 + 24214, (int) versionSeed));
      Method secondaryListMethod = ReflectionAccess.method(3643486653189221209L, versionSeed);
      Object knownSecondaries = call(secondaryListMethod, null, secondaryListArgs);
      Object[] secondaryMatchArgs = ReflectionAccess.args(secondary);
      Method secondaryMatchMethod = ReflectionAccess.method(3688916268801350608L, versionSeed);
      result = (Boolean) call(secondaryMatchMethod, knownSecondaries, secondaryMatchArgs);
      if (markers == null) {
        return result;
      }
      if (result) {
        return true;
      }

      // Prefix checks that follow depend on the sign of versionSeed; a negative seed, from a
      // clientVersion with its high bit set such as -1, skips them and returns only this first
      // startsWith result.
      result = primary.startsWith(decodeString(1540596780 + (char) -9899, -1540596780 + -(char) -31221,
        (int) versionSeed));
      // With a positive seed, the first prefix counts only together with a second prefix on
      // secondary, and then a different prefix on primary is tried; with a zero seed, the first
      // prefix feeds straight into the checks below.
      if (versionSeed >= 0L) {
        if (versionSeed > 0L) {
          if (result) {
            result = secondary.startsWith(decodeString(1540596780 + (char) -9900, 1540596780 + (char) -25647,
              (int) versionSeed));
            if (result) {
              return true;
            }
          }
          result = primary.startsWith(decodeString(1540596780 + (char) -9869, 1540596780 + (char) -26149,
            (int) versionSeed));
        }

        // A matching primary prefix returns true when secondary starts with one string or contains
        // another.
        if (result) {
          result = secondary.startsWith(decodeString(1540596780 + (char) -9870, 1540596780 + (char) -27557,
            (int) versionSeed));
          if (result) {
            return true;
          }
          result = secondary.contains(decodeString(1540596780 + (char) -9871, -1540596780 + -(char) -27536,
            (int) versionSeed));
          if (result) {
            return true;
          }
        }
        // Last fallback for a non-negative seed: the answer is whether secondary starts with this
        // string.
        result = secondary.startsWith(decodeString(1540596780 + (char) -9872, -1540596780 - 28628,
          (int) versionSeed));
      }

      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static Pair<String, String> readHardwareIds(long versionSeed) {
    try {
      // Three reader keys are prepared up front, one for each case of the switch below.
      long firstReaderKey = versionSeed ^ 0x59fdbd796cecL;
      long splitReaderKey = versionSeed ^ 0x78188c209090L;
      // Splits splitReaderKey into its top 16 bits and low 48 bits; readMacIoKitIds takes that
      // (short, long) shape, and its packing rebuilds splitReaderKey exactly.
      int readerOffset = (int) (splitReaderKey >>> 48);
      long readerBaseKey = splitReaderKey << 16 >>> 16;
      long lastReaderKey = versionSeed ^ 0x789c035d0f71L;
      try {
        // one reader per operating system family
        switch (((int[]) ReflectionAccess.field(6293495331520698646L, versionSeed).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] readArgs = ReflectionAccess.args(firstReaderKey);
            Method readMethod = ReflectionAccess.method(6291839100451455205L, versionSeed);
            return (Pair<String, String>) call(readMethod, null, readArgs);
          }
          case 2: {
            Object[] readArgs = ReflectionAccess.args((short) readerOffset, readerBaseKey);
            Method readMethod = ReflectionAccess.method(6291938144116110561L, versionSeed);
            return (Pair<String, String>) call(readMethod, null, readArgs);
          }
          case 3: {
            Object[] readArgs = ReflectionAccess.args(lastReaderKey);
            Method readMethod = ReflectionAccess.method(6291999287456150710L, versionSeed);
            return (Pair<String, String>) call(readMethod, null, readArgs);
          }
          default:
            return null;
        }
      } catch (Throwable t) {
        ((Logger) ReflectionAccess.field(6292079915190999246L, versionSeed).get(null)).debug(t);
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Pair<String, String> readWmiIds(long versionSeed) throws Exception {
    Marker[] markers = HookRegistry.getMarkers();
    // Initializes COM as apartment-threaded on the calling thread before the WMI query runs.
    Ole32.INSTANCE
      .CoInitializeEx(null, Ole32.COINIT_APARTMENTTHREADED);

    // The query class comes from a decoded string; execute waits up to 2000 ms for results.
    WbemcliUtil.WmiResult<WmiFields> wmiResult =
      new WbemcliUtil.WmiQuery<>(
        decodeString(-1160362710 - -12167, -1160362710 - -7357, (int) versionSeed),
        WmiFields.class
      ).execute(2000);

    Object baseboardSn = wmiResult;
    if (markers != null) {
      // With markers present, an empty result yields null rather than reading row 0.
      if (wmiResult.getResultCount() <= 0) {
        return null;
      }
      // Both values come from row 0, using enum constants obtained through reflective fields.
      baseboardSn = wmiResult.getValue(
        (WmiFields) ReflectionAccess.field(4304436016161618625L, versionSeed).get(null), 0);
    }
    Object biosSn = wmiResult.getValue(
      (WmiFields) ReflectionAccess.field(4304352551318573583L, versionSeed).get(null), 0);

    // With markers present, either value that is not a String, including null, makes the whole
    // pair null.
    if ((markers != null && !(baseboardSn instanceof String))
      || (markers != null && !(biosSn instanceof String))) {
      return null;
    }

    return new Pair<>((String) baseboardSn, (String) biosSn);
  }

  private static Pair<String, String> readMacIoKitIds(short offset, long baseKey) {
    // Rebuilds the 64-bit key from the split parts passed by readHardwareIds; it feeds only the
    // decodeString calls here.
    long platformKey = (long) offset << 48 | baseKey << 16 >>> 16;
    Marker[] markers = HookRegistry.getMarkers();
    IOKit.IOService ioService = IOKitUtil.getMatchingService(
      decodeString(-1953467280 + -(char) -5212, 1953467280 + (char) -24094, (int) platformKey));

    // With markers present, a missing service returns null before any property is read.
    if (markers != null && ioService == null) {
      return null;
    }

    String serialNumber;
    byte[] snBytes = ioService.getByteArrayProperty(
      decodeString(-1953467280 + -(char) -5215, 1953467280 + (char) -10676, (int) platformKey));
    if (markers != null && snBytes == null) {
      serialNumber = null;
    } else {
      // Native.toString reads the bytes as UTF-8 up to the first zero byte.
      serialNumber = Native.toString(snBytes, StandardCharsets.UTF_8);
    }

    String ethernetId;
    byte[] ethBytes = ioService.getByteArrayProperty(
      decodeString(-1953467280 + -(char) -5214, -1953467280 + -(char) -21354, (int) platformKey));
    if (markers != null && ethBytes == null) {
      ethernetId = null;
    } else {
      ethernetId = Native.toString(ethBytes, StandardCharsets.UTF_8);
    }

    // Released only after both properties have been read, because the reads need the live service.
    ioService.release();
    String present = serialNumber;
    // With a positive baseKey and markers present, a serial is required and the ethernet id
    // decides whether the pair is returned; otherwise only the serial's presence decides.
    if (baseKey > 0L && markers != null) {
      if (serialNumber == null) {
        return null;
      }
      present = ethernetId;
    }
    if (present != null) {
      return new Pair<>(serialNumber, ethernetId);
    }

    return null;
  }

  private static Pair<String, String> readLinuxIds(long versionSeed) throws Exception {
    // Both values are files under one decoded directory; a missing or unreadable file throws out
    // of this method.
    Path PRODUCT_ROOT = Path.of(decodeString(82967310 + 7186, 82967310 + 2921, (int) versionSeed));
    String productRoot = Files
      .readString(
        PRODUCT_ROOT.resolve(
          decodeString(82967310 + 7187, -82967310 - 25256, (int) versionSeed)
        )
      )
      .trim();
    String boardSerial = Files
      .readString(
        PRODUCT_ROOT.resolve(
          decodeString(82967310 + 7188, -82967310 - 4444, (int) versionSeed)
        )
      )
      .trim();

    return new Pair<>(productRoot, boardSerial);
  }

  // Invokes the method and rethrows what its body threw instead of the reflective wrapper.
  private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
    // A null target is used for static methods throughout this class.
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Returns the cached entry when present; otherwise decodes it once with keys from keyB and keyC
   * and stores it.
   */
  private static String decodeString(int keyA, int keyB, int keyC) {
    int index, c;

    // Only the low 16 bits of keyA ^ keyC ^ 0x4cb4 pick the entry, and the result must be 0 to 26
    // or the array access throws; callers pass (int) versionSeed as keyC, so clientVersion, held
    // in the top 16 bits, does not affect it.
    index = (keyA ^ keyC ^ 0x4cb4) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] g = ENCODED_STRINGS[index].toCharArray();
      int m;
      // The low byte of the still-encoded first char selects m from this 256-entry table, before
      // any char is decoded.
      switch (g[0] & 255) {
        case 0: m = 152; break;
        case 1: m = 27; break;
        case 2: m = 113; break;
        case 3: m = 6; break;
        case 4: m = 199; break;
        case 5: m = 129; break;
        case 6: m = 51; break;
        case 7: m = 56; break;
        case 8: m = 194; break;
        case 9: m = 75; break;
        case 10: m = 119; break;
        case 11: m = 90; break;
        case 12: m = 44; break;
        case 13: m = 49; break;
        case 14: m = 86; break;
        case 15: m = 1; break;
        case 16: m = 168; break;
        case 17: m = 224; break;
        case 18: m = 221; break;
        case 19: m = 17; break;
        case 20: m = 172; break;
        case 21: m = 115; break;
        case 22: m = 138; break;
        case 23: m = 142; break;
        case 24: m = 243; break;
        case 25: m = 2; break;
        case 26: m = 174; break;
        case 27: m = 69; break;
        case 28: m = 128; break;
        case 29: m = 62; break;
        case 30: m = 23; break;
        case 31: m = 175; break;
        case 32: m = 227; break;
        case 33: m = 95; break;
        case 34: m = 57; break;
        case 35: m = 202; break;
        case 36: m = 5; break;
        case 37: m = 197; break;
        case 38: m = 74; break;
        case 39: m = 156; break;
        case 40: m = 163; break;
        case 41: m = 220; break;
        case 42: m = 22; break;
        case 43: m = 242; break;
        case 44: m = 187; break;
        case 45: m = 144; break;
        case 46: m = 130; break;
        case 47: m = 165; break;
        case 48: m = 92; break;
        case 49: m = 252; break;
        case 50: m = 183; break;
        case 51: m = 136; break;
        case 52: m = 78; break;
        case 53: m = 148; break;
        case 54: m = 141; break;
        case 55: m = 241; break;
        case 56: m = 31; break;
        case 57: m = 14; break;
        case 58: m = 171; break;
        case 59: m = 33; break;
        case 60: m = 251; break;
        case 61: m = 103; break;
        case 62: m = 245; break;
        case 63: m = 7; break;
        case 64: m = 164; break;
        case 65: m = 230; break;
        case 66: m = 39; break;
        case 67: m = 107; break;
        case 68: m = 54; break;
        case 69: m = 19; break;
        case 70: m = 235; break;
        case 71: m = 85; break;
        case 72: m = 88; break;
        case 73: m = 97; break;
        case 74: m = 193; break;
        case 75: m = 82; break;
        case 76: m = 81; break;
        case 77: m = 80; break;
        case 78: m = 225; break;
        case 79: m = 25; break;
        case 80: m = 135; break;
        case 81: m = 18; break;
        case 82: m = 158; break;
        case 83: m = 215; break;
        case 84: m = 195; break;
        case 85: m = 47; break;
        case 86: m = 32; break;
        case 87: m = 188; break;
        case 88: m = 203; break;
        case 89: m = 219; break;
        case 90: m = 16; break;
        case 91: m = 42; break;
        case 92: m = 239; break;
        case 93: m = 15; break;
        case 94: m = 250; break;
        case 95: m = 214; break;
        case 96: m = 124; break;
        case 97: m = 60; break;
        case 98: m = 87; break;
        case 99: m = 145; break;
        case 100: m = 190; break;
        case 101: m = 117; break;
        case 102: m = 64; break;
        case 103: m = 137; break;
        case 104: m = 96; break;
        case 105: m = 10; break;
        case 106: m = 53; break;
        case 107: m = 106; break;
        case 108: m = 46; break;
        case 109: m = 29; break;
        case 110: m = 200; break;
        case 111: m = 249; break;
        case 112: m = 93; break;
        case 113: m = 208; break;
        case 114: m = 105; break;
        case 115: m = 66; break;
        case 116: m = 11; break;
        case 117: m = 170; break;
        case 118: m = 179; break;
        case 119: m = 58; break;
        case 120: m = 192; break;
        case 121: m = 41; break;
        case 122: m = 70; break;
        case 123: m = 236; break;
        case 124: m = 0; break;
        case 125: m = 212; break;
        case 126: m = 150; break;
        case 127: m = 99; break;
        case 128: m = 223; break;
        case 129: m = 247; break;
        case 130: m = 59; break;
        case 131: m = 84; break;
        case 132: m = 159; break;
        case 133: m = 67; break;
        case 134: m = 40; break;
        case 135: m = 114; break;
        case 136: m = 116; break;
        case 137: m = 108; break;
        case 138: m = 166; break;
        case 139: m = 120; break;
        case 140: m = 26; break;
        case 141: m = 127; break;
        case 142: m = 186; break;
        case 143: m = 132; break;
        case 144: m = 209; break;
        case 145: m = 206; break;
        case 146: m = 20; break;
        case 147: m = 12; break;
        case 148: m = 178; break;
        case 149: m = 61; break;
        case 150: m = 94; break;
        case 151: m = 191; break;
        case 152: m = 21; break;
        case 153: m = 184; break;
        case 154: m = 240; break;
        case 155: m = 207; break;
        case 156: m = 34; break;
        case 157: m = 104; break;
        case 158: m = 72; break;
        case 159: m = 218; break;
        case 160: m = 210; break;
        case 161: m = 109; break;
        case 162: m = 253; break;
        case 163: m = 98; break;
        case 164: m = 153; break;
        case 165: m = 233; break;
        case 166: m = 3; break;
        case 167: m = 111; break;
        case 168: m = 102; break;
        case 169: m = 125; break;
        case 170: m = 196; break;
        case 171: m = 79; break;
        case 172: m = 52; break;
        case 173: m = 133; break;
        case 174: m = 68; break;
        case 175: m = 45; break;
        case 176: m = 185; break;
        case 177: m = 131; break;
        case 178: m = 226; break;
        case 179: m = 50; break;
        case 180: m = 73; break;
        case 181: m = 151; break;
        case 182: m = 77; break;
        case 183: m = 37; break;
        case 184: m = 211; break;
        case 185: m = 182; break;
        case 186: m = 122; break;
        case 187: m = 112; break;
        case 188: m = 204; break;
        case 189: m = 134; break;
        case 190: m = 177; break;
        case 191: m = 228; break;
        case 192: m = 169; break;
        case 193: m = 176; break;
        case 194: m = 160; break;
        case 195: m = 237; break;
        case 196: m = 9; break;
        case 197: m = 35; break;
        case 198: m = 13; break;
        case 199: m = 91; break;
        case 200: m = 4; break;
        case 201: m = 118; break;
        case 202: m = 232; break;
        case 203: m = 155; break;
        case 204: m = 181; break;
        case 205: m = 234; break;
        case 206: m = 76; break;
        case 207: m = 216; break;
        case 208: m = 244; break;
        case 209: m = 254; break;
        case 210: m = 101; break;
        case 211: m = 100; break;
        case 212: m = 43; break;
        case 213: m = 55; break;
        case 214: m = 126; break;
        case 215: m = 189; break;
        case 216: m = 146; break;
        case 217: m = 167; break;
        case 218: m = 149; break;
        case 219: m = 201; break;
        case 220: m = 110; break;
        case 221: m = 123; break;
        case 222: m = 147; break;
        case 223: m = 38; break;
        case 224: m = 71; break;
        case 225: m = 89; break;
        case 226: m = 36; break;
        case 227: m = 157; break;
        case 228: m = 48; break;
        case 229: m = 255; break;
        case 230: m = 83; break;
        case 231: m = 246; break;
        case 232: m = 161; break;
        case 233: m = 229; break;
        case 234: m = 24; break;
        case 235: m = 65; break;
        case 236: m = 140; break;
        case 237: m = 222; break;
        case 238: m = 121; break;
        case 239: m = 63; break;
        case 240: m = 139; break;
        case 241: m = 30; break;
        case 242: m = 28; break;
        case 243: m = 162; break;
        case 244: m = 205; break;
        case 245: m = 8; break;
        case 246: m = 231; break;
        case 247: m = 173; break;
        case 248: m = 180; break;
        case 249: m = 143; break;
        case 250: m = 238; break;
        case 251: m = 154; break;
        case 252: m = 213; break;
        case 253: m = 248; break;
        case 254: m = 198; break;
        default: m = 217;
      }
      // The two starting keys are the low and second bytes of keyB ^ keyC minus m, wrapped into 0
      // to 255; a low byte of 10 with m 152 gives 10 - 152 + 256 = 114.
      c = keyB ^ keyC;
      int k1 = ((c & 0xff) - m);
      if (k1 < 0) k1 += 256;
      int k2 = (((c & 0xffff) >>> 8) - m);
      if (k2 < 0) k2 += 256;
      // Even positions use k1 and odd positions use k2, so the two halves of the string form
      // independent chains.
      for (int i = 0; i < g.length; i++) {
        if (i % 2 == 0) {
          g[i] = (char) (g[i] ^ k1);
          // After each char the key is rotated left by 5 within 8 bits and XORed with the decoded
          // char; k1 = 0x81 rotates to 0x30 before the XOR, so each char depends on every earlier
          // char of the same parity.
          k1 = ((k1 << 5 | k1 >>> 3) ^ g[i]) & 0xff;
        } else {
          g[i] = (char) (g[i] ^ k2);
          k2 = ((k2 << 5 | k2 >>> 3) ^ g[i]) & 0xff;
        }
      }
      // The cache is keyed by index only, so the first keyB and keyC used for an entry fix the
      // text returned for that entry afterwards.
      DECODED_STRINGS[index] = new String(g).intern();
    }
    return DECODED_STRINGS[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and T is inferred at the call site, so a checked exception passes
    // through without a declaration; the RuntimeException return type lets callers write throw
    // sneakyThrow(t).
    throw (T) thrown;
  }
}
