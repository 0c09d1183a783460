/*
 * Builds exceptions for failed license-server responses, adding a code string when one can be
 * derived from the response. `create` passes the response to a helper, resolved through
 * `ReflectionAccess`, whose arguments match `describeResponse`. That path may return a trial
 * rejection reason's name, or run `verifyLicense` and choose a stored string through `decrypt`. A
 * non-null code yields an `ObtainResponseDetails`, otherwise a plain `ParseException2`. A long key
 * flows through every call, XORed with per-call constants and split into a 16-bit and a 48-bit
 * part. The static initializer must fill `encodedStrings` before `decrypt` lazily fills the
 * `decodedStrings` cache, and every caught throwable is rethrown unchecked through `sneakyThrow`.
 */
package com.intellij.ide.remote;

import com.intellij.ide.license.HookRegistry;
import com.intellij.ide.license.Marker;
import com.intellij.ide.license.ParseException2;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObtainResponseDetails extends ParseException2 {

  /**
   * Code string for this failure, assigned once in the constructor; `create` builds this class
   * only when that string is non-null.
   */
  private final @NotNull String licenseCode;
  /**
   * Thirteen chunks produced by the static initializer, which `decrypt` later reads by index.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to `encodedStrings`, using the same indexes; a null slot means `decrypt` has
   * not yet produced that entry.
   */
  private static final String[] decodedStrings;

  static {
    // Thirteen slots must hold every chunk from both blocks; one more chunk would overflow this
    // array.
    String[] decoded = new String[13];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk's length is preset here, while each later chunk's length is the character
    // just before it in the data.
    char chunkLength = '\u001e';
    // Starting at -1 lets the increment at the top of the loop land on 0 for the first chunk. For
    // later chunks, the same increment steps over the length character.
    int position = -1;
    int key = 19;
    boolean secondBlock = false;
    // the data holds length-prefixed chunks in two blocks, each block with its own key
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by character index, so index 7 reuses the mask of
        // index 0.
        switch (index % 7) {
          case 0: mask = 108; break;
          case 1: mask = 101; break;
          case 2: mask = 44; break;
          case 3: mask = 66; break;
          case 4: mask = 7; break;
          case 5: mask = 60; break;
          default: mask = 10; break;
        }
        // Each character is XORed with the block key combined with the cycling mask. With key 19
        // at index 0, the combined value is 19 ^ 108 = 127.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal chunks share one instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk just read; if data remain, the character at the new position gives
      // the next chunk's length.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The first block's end switches to the second block, with a new key and first length; the
      // second block's end stops the loop.
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0011';
      position = -1;
      key = 109;
      secondBlock = true;
    }
    encodedStrings = decoded;
    // The cache has the same size as the chunk table, so an index valid for one is valid for the
    // other.
    decodedStrings = new String[13];
  }

  /**
   * The key is unmasked with a constant, then split: bits 48 to 63 become a short (the first
   * superclass argument) and the low 48 bits become the third. For example, an unmasked value of
   * 0x0002000000000007 gives 2 and 7.
   */
  public ObtainResponseDetails(@NlsContexts.DetailedDescription @NotNull String message, @NlsContexts.DetailedDescription @Nullable String details, @NotNull long key, @NotNull String licenseCode) {
    // the key carries the error code in its upper 16 bits
    super((short) (int) ((key ^ 0x5953fec6851aL) >>> 48), message, (key ^ 0x5953fec6851aL) << 16 >>> 16, details);
    this.licenseCode = licenseCode;
  }

  @NotNull
  public String getAdditionalArg(long key) {
    try {
      // Reads a String field from this instance, using a constant id and the caller's key; a wrong
      // key or a non-String value fails, and the error reaches the caller unchecked.
      return (String) ReflectionAccess.field(-1678577432862146724L, key).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsContexts.DetailedDescription
  @Nullable
  public String getDefaultFromCode(long key) {
    try {
      // The caller's key is re-masked, and its top 16 bits and low 48 bits become the two
      // arguments for the instance method invoked below.
      long codeKey = key ^ 0x26caa792b970L;
      Object[] args = ReflectionAccess.args((short) (int) (codeKey >>> 48), codeKey << 16 >>> 16);
      Method method = ReflectionAccess.method(2857186731160015701L, key);
      try {
        return (String) method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        // Unwrapping the reflective wrapper lets callers see the method's own exception rather
        // than `InvocationTargetException`.
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static @NotNull ParseException2 create(@NlsContexts.DetailedDescription @NotNull String message, @NotNull long key, @NotNull AbstractResponse jbResponse) {
    try {
      // Three keys come from the one caller key, each XORed with its own constant, so each later
      // call gets a different key.
      long describeKey = key ^ 0x1f5564f8f385L;
      long detailsKey = key ^ 0x6aca48f8be35L;
      long fallbackKey = key ^ 0x3399b63e3b2fL;
      Marker[] markers = HookRegistry.getMarkers();
      String details = jbResponse.getMessage();
      // With markers present, an empty or whitespace-only server message becomes null details;
      // without markers, the raw message is kept even when blank.
      if (markers != null) {
        details = StringUtil.isEmptyOrSpaces(details) ? null : jbResponse.getMessage();
      }
      Object[] args = ReflectionAccess.args(describeKey, jbResponse);
      Method method = ReflectionAccess.method(1902463256811145157L, key);
      String licenseCode;
      try {
        // The null receiver means a static method is invoked; it returns the code string, or null
        // when none applies.
        licenseCode = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A code was found, so the richer exception is built; its constructor applies a further XOR
      // to `detailsKey`.
      if (licenseCode != null) {
        return new ObtainResponseDetails(message, details, detailsKey, licenseCode);
      }
      // With no code, a plain `ParseException2` is built, with `fallbackKey` split into a 16-bit
      // and a 48-bit part as the constructor does.
      return new ParseException2((short) (int) (fallbackKey >>> 48), message, fallbackKey << 16 >>> 16, details);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  private static String describeResponse(@NotNull long key, @NotNull AbstractResponse jbResponse) {
    try {
      long verifyKey = key ^ 0x251a3ee6aae6L;
      Marker[] markers = HookRegistry.getMarkers();
      // `flag` starts as 1 for a trial response and 0 otherwise; later steps reuse it for the
      // response-type test and then for the verification result.
      int flag = jbResponse instanceof ObtainTrialResponse ? 1 : 0;
      boolean verify;
      if (key < 0L) {
        verify = markers != null;
      }
      else if (markers == null) {
        verify = false;
      }
      else if (flag != 0) {
        ObtainTrialResponse trialResponse = (ObtainTrialResponse) jbResponse;
        Object[] args = ReflectionAccess.noArgs();
        Method method = ReflectionAccess.method(-1593655343105833337L, key);
        TrialRejectedReason rejectedReason;
        try {
          // A static-free call on the trial response itself, taking no arguments, yields the
          // rejection reason.
          rejectedReason = (TrialRejectedReason) method.invoke(trialResponse, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A trial with no rejection reason produces no code; otherwise the enum constant's name
        // becomes the code.
        return rejectedReason == null ? null : rejectedReason.name();
      }
      else {
        // On this branch `flag` now means the response is an `ObtainLicenseResponse`.
        flag = jbResponse instanceof ObtainLicenseResponse ? 1 : 0;
        verify = key > 0L;
      }

      if (verify) {
        // Verification needs a nonzero flag; a zero flag produces no code.
        if (flag == 0) {
          return null;
        }
        Object[] args = ReflectionAccess.args(verifyKey, (ObtainLicenseResponse) jbResponse);
        Method method = ReflectionAccess.method(-1593580664731441534L, key);
        try {
          // The helper's Boolean result replaces `flag`, so a failed verification leaves 0 here.
          flag = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // For a positive key, a failed check returns null, while a passed check sets `flag` to a
      // fixed id. For a key of zero or below, the current `flag` value is used as the id
      // unchanged.
      if (key > 0L) {
        if (flag == 0) {
          return null;
        }
        // A negative int cast to char wraps modulo 65536, so `(char) -12474` is 53062.
        flag = 605019120 + (char) -12474;
      }
      // Only the low 32 bits of the key reach `decrypt`, which keeps only 16 of them after XOR.
      return decrypt(flag, 605150190 - (char) -7031, (int) key);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static boolean verifyLicense(long key, ObtainLicenseResponse response) {
    try {
      try {
        // A decoded stored string is the argument to a static factory that creates the verifier
        // object.
        Object[] createArgs = ReflectionAccess.args(decrypt(452322570 + 7367, -452322570 - 21846, (int) key));
        Method createMethod = ReflectionAccess.method(4829336376251478826L, key);
        Object verifier;
        try {
          verifier = createMethod.invoke(null, createArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The server response's message text is what gets verified.
        Object[] messageArgs = ReflectionAccess.args(response.getMessage());
        Method verifyMethod = ReflectionAccess.method(5074127789841600606L, key);
        Object verification;
        try {
          verification = verifyMethod.invoke(verifier, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = ReflectionAccess.noArgs();
        Method validMethod = ReflectionAccess.method(5072514623614512831L, key);
        try {
          // The validity result is unboxed on return, so a null result throws here and ends up in
          // the catch below.
          return (Boolean) validMethod.invoke(verification, noArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable e) {
        ((Logger) ReflectionAccess.field(5054432273308117720L, key).get(null)).error(e);
        return false;
      }
    }
    catch (Throwable thrown) {
      // Reached only if the logging step itself throws.
      throw sneakyThrow(thrown);
    }
  }

  // decodes and caches one of the stored strings
  private static String decrypt(int id, int salt, int key) {
    // The index must come out between 0 and 12, or the array read below throws. Only the low 16
    // bits of `id ^ key ^ 0x464d` count.
    int index = (id ^ key ^ 0x464d) & 0xffff;
    // Each entry is decoded once and then served from the cache.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The low byte of the stored first character selects an offset from a 256-entry table; the
      // default case covers 255.
      switch (chars[0] & 0xff) {
        case 0: offset = 50; break;
        case 1: offset = 75; break;
        case 2: offset = 82; break;
        case 3: offset = 155; break;
        case 4: offset = 57; break;
        case 5: offset = 226; break;
        case 6: offset = 202; break;
        case 7: offset = 184; break;
        case 8: offset = 211; break;
        case 9: offset = 223; break;
        case 10: offset = 254; break;
        case 11: offset = 141; break;
        case 12: offset = 15; break;
        case 13: offset = 9; break;
        case 14: offset = 10; break;
        case 15: offset = 157; break;
        case 16: offset = 200; break;
        case 17: offset = 135; break;
        case 18: offset = 140; break;
        case 19: offset = 89; break;
        case 20: offset = 72; break;
        case 21: offset = 47; break;
        case 22: offset = 221; break;
        case 23: offset = 195; break;
        case 24: offset = 58; break;
        case 25: offset = 180; break;
        case 26: offset = 98; break;
        case 27: offset = 106; break;
        case 28: offset = 119; break;
        case 29: offset = 210; break;
        case 30: offset = 88; break;
        case 31: offset = 167; break;
        case 32: offset = 69; break;
        case 33: offset = 20; break;
        case 34: offset = 109; break;
        case 35: offset = 189; break;
        case 36: offset = 238; break;
        case 37: offset = 24; break;
        case 38: offset = 187; break;
        case 39: offset = 21; break;
        case 40: offset = 79; break;
        case 41: offset = 139; break;
        case 42: offset = 63; break;
        case 43: offset = 242; break;
        case 44: offset = 33; break;
        case 45: offset = 32; break;
        case 46: offset = 65; break;
        case 47: offset = 74; break;
        case 48: offset = 196; break;
        case 49: offset = 3; break;
        case 50: offset = 198; break;
        case 51: offset = 94; break;
        case 52: offset = 71; break;
        case 53: offset = 87; break;
        case 54: offset = 56; break;
        case 55: offset = 158; break;
        case 56: offset = 77; break;
        case 57: offset = 164; break;
        case 58: offset = 8; break;
        case 59: offset = 152; break;
        case 60: offset = 53; break;
        case 61: offset = 194; break;
        case 62: offset = 174; break;
        case 63: offset = 151; break;
        case 64: offset = 161; break;
        case 65: offset = 162; break;
        case 66: offset = 78; break;
        case 67: offset = 231; break;
        case 68: offset = 1; break;
        case 69: offset = 190; break;
        case 70: offset = 104; break;
        case 71: offset = 105; break;
        case 72: offset = 61; break;
        case 73: offset = 127; break;
        case 74: offset = 0; break;
        case 75: offset = 115; break;
        case 76: offset = 179; break;
        case 77: offset = 182; break;
        case 78: offset = 19; break;
        case 79: offset = 159; break;
        case 80: offset = 17; break;
        case 81: offset = 80; break;
        case 82: offset = 112; break;
        case 83: offset = 60; break;
        case 84: offset = 239; break;
        case 85: offset = 216; break;
        case 86: offset = 169; break;
        case 87: offset = 35; break;
        case 88: offset = 73; break;
        case 89: offset = 149; break;
        case 90: offset = 185; break;
        case 91: offset = 39; break;
        case 92: offset = 55; break;
        case 93: offset = 7; break;
        case 94: offset = 84; break;
        case 95: offset = 92; break;
        case 96: offset = 240; break;
        case 97: offset = 29; break;
        case 98: offset = 111; break;
        case 99: offset = 2; break;
        case 100: offset = 18; break;
        case 101: offset = 193; break;
        case 102: offset = 130; break;
        case 103: offset = 170; break;
        case 104: offset = 148; break;
        case 105: offset = 118; break;
        case 106: offset = 246; break;
        case 107: offset = 25; break;
        case 108: offset = 160; break;
        case 109: offset = 208; break;
        case 110: offset = 99; break;
        case 111: offset = 215; break;
        case 112: offset = 192; break;
        case 113: offset = 121; break;
        case 114: offset = 147; break;
        case 115: offset = 126; break;
        case 116: offset = 120; break;
        case 117: offset = 49; break;
        case 118: offset = 234; break;
        case 119: offset = 203; break;
        case 120: offset = 131; break;
        case 121: offset = 6; break;
        case 122: offset = 197; break;
        case 123: offset = 220; break;
        case 124: offset = 253; break;
        case 125: offset = 163; break;
        case 126: offset = 230; break;
        case 127: offset = 110; break;
        case 128: offset = 133; break;
        case 129: offset = 114; break;
        case 130: offset = 217; break;
        case 131: offset = 90; break;
        case 132: offset = 255; break;
        case 133: offset = 27; break;
        case 134: offset = 142; break;
        case 135: offset = 45; break;
        case 136: offset = 66; break;
        case 137: offset = 136; break;
        case 138: offset = 59; break;
        case 139: offset = 232; break;
        case 140: offset = 181; break;
        case 141: offset = 64; break;
        case 142: offset = 173; break;
        case 143: offset = 122; break;
        case 144: offset = 219; break;
        case 145: offset = 86; break;
        case 146: offset = 125; break;
        case 147: offset = 91; break;
        case 148: offset = 85; break;
        case 149: offset = 201; break;
        case 150: offset = 183; break;
        case 151: offset = 14; break;
        case 152: offset = 138; break;
        case 153: offset = 205; break;
        case 154: offset = 229; break;
        case 155: offset = 245; break;
        case 156: offset = 113; break;
        case 157: offset = 42; break;
        case 158: offset = 16; break;
        case 159: offset = 227; break;
        case 160: offset = 225; break;
        case 161: offset = 233; break;
        case 162: offset = 26; break;
        case 163: offset = 70; break;
        case 164: offset = 93; break;
        case 165: offset = 41; break;
        case 166: offset = 30; break;
        case 167: offset = 134; break;
        case 168: offset = 212; break;
        case 169: offset = 209; break;
        case 170: offset = 153; break;
        case 171: offset = 62; break;
        case 172: offset = 128; break;
        case 173: offset = 249; break;
        case 174: offset = 102; break;
        case 175: offset = 68; break;
        case 176: offset = 236; break;
        case 177: offset = 178; break;
        case 178: offset = 146; break;
        case 179: offset = 188; break;
        case 180: offset = 244; break;
        case 181: offset = 40; break;
        case 182: offset = 46; break;
        case 183: offset = 37; break;
        case 184: offset = 132; break;
        case 185: offset = 235; break;
        case 186: offset = 67; break;
        case 187: offset = 154; break;
        case 188: offset = 83; break;
        case 189: offset = 248; break;
        case 190: offset = 52; break;
        case 191: offset = 4; break;
        case 192: offset = 81; break;
        case 193: offset = 31; break;
        case 194: offset = 97; break;
        case 195: offset = 247; break;
        case 196: offset = 103; break;
        case 197: offset = 251; break;
        case 198: offset = 22; break;
        case 199: offset = 123; break;
        case 200: offset = 76; break;
        case 201: offset = 13; break;
        case 202: offset = 237; break;
        case 203: offset = 143; break;
        case 204: offset = 206; break;
        case 205: offset = 186; break;
        case 206: offset = 5; break;
        case 207: offset = 137; break;
        case 208: offset = 145; break;
        case 209: offset = 191; break;
        case 210: offset = 107; break;
        case 211: offset = 117; break;
        case 212: offset = 175; break;
        case 213: offset = 34; break;
        case 214: offset = 228; break;
        case 215: offset = 166; break;
        case 216: offset = 165; break;
        case 217: offset = 95; break;
        case 218: offset = 214; break;
        case 219: offset = 12; break;
        case 220: offset = 43; break;
        case 221: offset = 218; break;
        case 222: offset = 144; break;
        case 223: offset = 124; break;
        case 224: offset = 243; break;
        case 225: offset = 129; break;
        case 226: offset = 38; break;
        case 227: offset = 36; break;
        case 228: offset = 176; break;
        case 229: offset = 11; break;
        case 230: offset = 150; break;
        case 231: offset = 207; break;
        case 232: offset = 172; break;
        case 233: offset = 51; break;
        case 234: offset = 44; break;
        case 235: offset = 222; break;
        case 236: offset = 168; break;
        case 237: offset = 156; break;
        case 238: offset = 252; break;
        case 239: offset = 100; break;
        case 240: offset = 101; break;
        case 241: offset = 108; break;
        case 242: offset = 96; break;
        case 243: offset = 48; break;
        case 244: offset = 54; break;
        case 245: offset = 224; break;
        case 246: offset = 171; break;
        case 247: offset = 204; break;
        case 248: offset = 213; break;
        case 249: offset = 241; break;
        case 250: offset = 250; break;
        case 251: offset = 28; break;
        case 252: offset = 177; break;
        case 253: offset = 23; break;
        case 254: offset = 116; break;
        default: offset = 199; break;
      }
      // The low byte of `salt ^ key` seeds the mask for even positions, and the next byte seeds
      // the mask for odd positions.
      int seed = salt ^ key;
      int evenMask = (seed & 0xff) - offset;
      // The subtraction is wrapped into 0 to 255; a low byte of 16 with offset 50 gives -34, then
      // 222.
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((seed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions each keep their own running mask.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          // The mask rotates right by 3 within 8 bits and is mixed with the decoded character, so
          // each output depends on all earlier ones at the same parity. For example, a mask of 1
          // rotates to 32.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded value is interned and cached, so later calls with the same index return the
      // same instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
