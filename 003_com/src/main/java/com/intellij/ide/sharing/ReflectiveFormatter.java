/*
 * Builds display strings for assets and client sessions, such as labels, descriptions, date status
 * texts and option texts, by routing each step through reflective calls. Each public method XORs
 * the caller's long key with fixed constants to get per-call keys. It looks up a Method through
 * MemberIndex.method from a constant id and the key, then runs it with invoke. String constants
 * are decoded once per class load by decodeBlob into ENCRYPTED, then unmasked on demand and cached
 * by decrypt. A null argument or result goes to reportNull, which always throws, and each method
 * rethrows any caught Throwable unchanged through sneakyThrow.
 */
package com.intellij.ide.sharing;

import com.intellij.account.model.Asset;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.Compressible;
import com.intellij.ide.remote.Converter;
import com.intellij.ide.remote.DateSpec;
import com.intellij.ide.remote.DefaultTextFormat;
import com.intellij.ide.remote.data.MatchQuery;
import com.intellij.ide.remote.data.NameTextFormat;
import com.intellij.ide.remote.Wrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.MemberIndex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only the holder per instance. The string caches are static and shared by all instances.
 */
public class ReflectiveFormatter implements ComponentOwner {

  // Start values for string decoding, selected by the first char of an encoded string
  private static final int[] SEEDS = {
          78, 221, 109, 12, 40, 226, 234, 13, 202, 218, 63, 170, 116, 79, 14, 19,
          235, 96, 174, 89, 69, 2, 120, 117, 5, 39, 0, 28, 4, 74, 189, 66,
          164, 9, 252, 129, 7, 42, 248, 75, 143, 46, 26, 87, 147, 231, 242, 137,
          190, 154, 223, 31, 111, 83, 27, 186, 138, 90, 65, 130, 224, 6, 153, 180,
          80, 104, 131, 233, 203, 93, 128, 67, 21, 91, 49, 68, 37, 208, 214, 88,
          165, 110, 175, 61, 139, 64, 112, 20, 198, 92, 36, 43, 250, 229, 155, 57,
          213, 52, 228, 15, 30, 136, 72, 197, 209, 140, 47, 199, 253, 161, 107, 196,
          163, 210, 106, 162, 132, 103, 17, 251, 100, 99, 135, 225, 38, 241, 146, 247,
          70, 124, 219, 240, 211, 249, 34, 159, 22, 205, 114, 58, 118, 215, 54, 194,
          206, 84, 23, 182, 62, 29, 41, 150, 115, 230, 157, 123, 184, 151, 81, 204,
          45, 201, 244, 144, 238, 185, 183, 142, 237, 105, 156, 232, 245, 222, 97, 192,
          59, 1, 145, 108, 178, 217, 50, 127, 152, 33, 77, 125, 85, 148, 119, 56,
          191, 3, 166, 95, 51, 102, 113, 18, 98, 188, 134, 236, 149, 122, 243, 71,
          35, 216, 167, 171, 176, 172, 220, 246, 16, 76, 158, 207, 181, 86, 48, 24,
          94, 133, 44, 173, 227, 126, 25, 8, 141, 101, 212, 160, 177, 200, 195, 187,
          179, 10, 32, 239, 254, 55, 82, 60, 168, 73, 53, 255, 11, 193, 169, 121,
  };

  /**
   * Target object of the reflective calls in resolveText and findText; set once by the
   * constructor.
   */
  @NotNull
  private final Session holder;
  /**
   * Masked strings, 33 slots, filled by the static block and read only by decrypt.
   */
  private static final String[] ENCRYPTED;
  /**
   * Decoded cache parallel to ENCRYPTED; a null slot means that string has not been decoded yet.
   */
  private static final String[] DECRYPTED;

  static {
    // Both decodeBlob calls fill this one array. The second starts at the count the first returns,
    // so its chunks follow the first call's chunks without a gap.
    String[] values = new String[33];
    int count = decodeBlob("", (char) 24, 80, values, 0);
    // '\f' is char 12, so this call's first chunk is 12 chars long and is unmasked with salt 61.
    decodeBlob("", '\f', 61, values, count);
    ENCRYPTED = values;
    DECRYPTED = new String[33];
  }

  // Splits a blob into chunks (the first of fixed length, the rest prefixed by their length) and unmasks each
  private static int decodeBlob(String blob, char firstLength, int salt, String[] values, int count) {
    // Seven mask bytes used in a cycle. Character i of a chunk is XORed with salt ^ keys[i % 7];
    // with salt 80 and i = 0 the mask is 80 ^ 22 = 70.
    int[] keys = {22, 68, 19, 55, 25, 64, 62};
    int length = blob.length();
    char chunkLength = firstLength;
    int position = 0;
    while (true) {
      // The first chunk's length comes from firstLength. Each later length is read as the char
      // just before that chunk.
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // The do-while body runs before its test, so every chunk must hold at least one char.
      do {
        chars[index] = (char) (chars[index] ^ (salt ^ keys[index % 7]));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded strings share one instance.
      values[count++] = new String(chars).intern();
      position += chunkLength;
      // Reaching the end of the blob stops decoding; count is then the next free slot in values.
      if (position >= length) {
        return count;
      }
      chunkLength = blob.charAt(position);
      position++;
    }
  }

  public ReflectiveFormatter(@NotNull Session holder, long key) {
    // Index 0 falls into reportNull's default branches, so a null holder throws
    // IllegalArgumentException.
    if (holder == null) {
      reportNull(0);
    }
    this.holder = holder;
  }

  @Override
  @NlsSafe
  @NotNull
  public String resolveText(@NotNull short keyHigh, @NotNull ClientSession session, long keyLow) {
    try {
      // Rebuilds a 64-bit key from two parts: keyHigh gives the top 16 bits and keyLow the low 48,
      // since << 16 >>> 16 clears keyLow's top bits. For example, keyHigh 1 and keyLow 5 give
      // 0x0001000000000005.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      if (session == null) {
        reportNull(1);
      }
      // Calls a method on holder with only the session as argument; the key chooses which method
      // MemberIndex returns.
      String text = (String) invoke(holder, MemberIndex.args(session),
              MemberIndex.method(-7270206870184650715L, key));
      // The result is declared @NotNull, so a null here is reported as index 2, which throws
      // IllegalStateException.
      if (text == null) {
        reportNull(2);
      }
      return text;
    } catch (Throwable thrown) {
      // Rethrows the original exception as is, checked or not, without wrapping it.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String findText(@NotNull long key, @NotNull ClientSession session) {
    try {
      // Splits mixed back into a short of its top 16 bits and its low 48 bits, the reverse of the
      // packing in resolveText, and passes them around the session.
      long mixed = key ^ 0x263c3c95604fL;
      if (session == null) {
        reportNull(3);
      }
      return (String) invoke(holder, MemberIndex.args((short) (mixed >>> 48), session, mixed << 16 >>> 16),
              MemberIndex.method(-8024576176906268086L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String fetchValue(@NotNull Asset asset, long key) {
    try {
      long firstKey = key ^ 0x184ff5be6c44L;
      long secondKey = key ^ 0x67f1b5120f24L;
      long messageKey = key ^ 0x6679a1e2957eL;
      long thirdKey = key ^ 0x6e232a8a61f6L;
      if (asset == null) {
        reportNull(4);
      }

      // The first (long, Asset) check on this object. The second check runs only when this one is
      // false, so together they act as a short-circuit OR.
      boolean matched = (Boolean) invoke(this, MemberIndex.args(firstKey, asset),
              MemberIndex.method(7565996650343784167L, key));
      if (!matched) {
        matched = (Boolean) invoke(this, MemberIndex.args(secondKey, asset),
                MemberIndex.method(7565945029455741551L, key));
      }
      if (matched) {
        // A null target means a static method. It gets messageKey, a decoded constant and an empty
        // argument array, and its String result is returned as is.
        return (String) invoke(null, MemberIndex.args(messageKey,
                decrypt(709875120 + 3494, 709875120 - 15502, (int) key), new Object[0]),
                MemberIndex.method(7644595341076860469L, key));
      }

      // The third check is reached only when both earlier checks were false, and it selects a
      // different decoded constant.
      if ((Boolean) invoke(this, MemberIndex.args(thirdKey, asset),
              MemberIndex.method(7565608067028648654L, key))) {
        return (String) invoke(null, MemberIndex.args(messageKey,
                decrypt(709875120 + 3495, -709875120 - 946, (int) key), new Object[0]),
                MemberIndex.method(7644595341076860469L, key));
      }
      // Null when none of the three checks matched.
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected boolean checkAccess(@NotNull long key, @NotNull Asset asset) {
    try {
      long mixed = key ^ 0x43851bb998ecL;
      if (asset == null) {
        reportNull(5);
      }
      // Queries the asset itself, with the mixed key split into a short high part and a 48-bit low
      // part.
      return (Boolean) invoke(asset, MemberIndex.args((short) (mixed >>> 48), mixed << 16 >>> 16),
              MemberIndex.method(370422937869387563L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected boolean isEnabled(@NotNull long key, @NotNull Asset asset) {
    try {
      long mixed = key ^ 0x3dee8db651c5L;
      if (asset == null) {
        reportNull(6);
      }
      // Unlike checkAccess, the whole mixed key goes in as one long.
      return (Boolean) invoke(asset, MemberIndex.args(mixed),
              MemberIndex.method(7369180667953047885L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected boolean isMatching(@NotNull long key, @NotNull Asset asset) {
    try {
      long originatorKey = key ^ 0xc92e0dc3c20L;
      long queryKey = key ^ 0x3fb332964356L;
      if (asset == null) {
        reportNull(7);
      }

      // Assets that are not Compressible never match, and no reflective call is made for them.
      if (!(asset instanceof Compressible)) {
        return false;
      }
      Compressible compressible = (Compressible) asset;
      // First fetches an originator from the asset, then asks it to evaluate a fresh MatchQuery.
      Object originator = invoke(compressible, MemberIndex.args(originatorKey),
              MemberIndex.method(864481950447097013L, key));
      Object result = invoke(originator, MemberIndex.args(new MatchQuery(), queryKey),
              MemberIndex.method(864603533437873814L, key));
      // Boolean.TRUE.equals turns a null or non-Boolean result into false instead of failing on
      // unboxing.
      return Boolean.TRUE.equals(result);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @NotNull
  public String buildLabel(@NotNull long key, @NotNull Asset asset) {
    try {
      long originatorKey = key ^ 0x71adcae92603L;
      long formatKey = key ^ 0x428c18a35975L;
      long titleKey = key ^ 0x4faf83d1c27bL;
      long messageKey = key ^ 0x7565a15deeabL;
      if (asset == null) {
        reportNull(8);
      }

      String name;
      // For Compressible assets the name is prefix, then a decoded separator, then text. The
      // separator and text are left out when text is empty, so prefix "A" with text "" gives "A".
      if (asset instanceof Compressible) {
        Compressible compressible = (Compressible) asset;
        Wrapper originator = (Wrapper) invoke(compressible, MemberIndex.args(originatorKey),
                MemberIndex.method(1286970663077662358L, key));
        // Both calls use the same method id and formatKey and differ only in the format object.
        // String.valueOf turns a null result into the text "null", which is not empty.
        String text = String.valueOf(invoke(originator, MemberIndex.args(new DefaultTextFormat(), formatKey),
                MemberIndex.method(1287129449076733109L, key)));
        String prefix = String.valueOf(invoke(originator, MemberIndex.args(new NameTextFormat(), formatKey),
                MemberIndex.method(1287129449076733109L, key)));
        name = prefix + (StringUtil.isEmpty(text)
                ? ""
                : decrypt(720360720 + (char) -15503, 720360720 + (char) -1496, (int) key) + text);
      } else {
        // Other assets get their name from a single call on the asset.
        name = (String) invoke(asset, MemberIndex.args(titleKey),
                MemberIndex.method(1241283339584514533L, key));
      }

      // Formats a decoded constant with the name as its only argument.
      String label = (String) invoke(null, MemberIndex.args(messageKey,
              decrypt(720360720 + (char) -15504, 720360720 + (char) -11964, (int) key), new Object[]{name}),
              MemberIndex.method(1279618133858022880L, key));
      // A null label breaks the @NotNull contract and is reported as index 9, an
      // IllegalStateException.
      if (label == null) {
        reportNull(9);
      }
      return label;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String formatDate(@NotNull long key, @NotNull Asset asset) {
    try {
      long mixed = key ^ 0x1cba92cfd994L;
      long dateKey = key ^ 0x18b8673ce27cL;
      long messageKey = key ^ 0xc3bdc5ba313L;
      if (asset == null) {
        reportNull(10);
      }

      // Both dates are fetched before either null check, so both reflective calls always run.
      // storedDate serves only as a null gate.
      Date storedDate = (Date) invoke(this, MemberIndex.args((short) (mixed >>> 48), asset, mixed << 16 >>> 16),
              MemberIndex.method(6814571027756762036L, key));
      Date parsedDate = (Date) invoke(this, MemberIndex.args(asset, dateKey),
              MemberIndex.method(6814603979942498086L, key));
      // Without a stored date the method returns null.
      if (storedDate == null) {
        return null;
      }
      // Without a parsed date the method likewise returns null.
      if (parsedDate == null) {
        return null;
      }

      // Runs a boolean query on the current time with parsedDate as its argument. The answer picks
      // one of two decoded message constants, and neither message gets arguments.
      boolean passed = (Boolean) invoke(new Date(), MemberIndex.args(parsedDate),
              MemberIndex.method(6857893944574492468L, key));
      if (passed) {
        return (String) invoke(null, MemberIndex.args(messageKey,
                decrypt(1475848200 - (char) -11575, 1475848200 - (char) -7331, (int) key), new Object[]{}),
                MemberIndex.method(6663749339040921688L, key));
      }
      return (String) invoke(null, MemberIndex.args(messageKey,
              decrypt(1475848200 - (char) -11574, 1475848200 - (char) -2925, (int) key), new Object[]{}),
              MemberIndex.method(6663749339040921688L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  protected Date readDate(@NotNull short keyHigh, @NotNull Asset asset, long keyLow) {
    try {
      // Uses the same 16/48-bit packing as resolveText, then re-splits the XORed key for the call
      // on the asset.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long mixed = key ^ 0x467da019f657L;
      if (asset == null) {
        reportNull(11);
      }
      return (Date) invoke(asset, MemberIndex.args((short) (mixed >>> 48), mixed << 16 >>> 16),
              MemberIndex.method(-8752969894394288733L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  protected Date getDate(@NotNull Asset asset, long key) {
    try {
      long originatorKey = key ^ 0x104bd0d389c7L;
      long typeKey = key ^ 0x2249d230320L;
      long specKey = key ^ 0x19441a89d935L;
      long parseKey = key ^ 0x236a0299f6b1L;
      if (asset == null) {
        reportNull(12);
      }

      // Non-Compressible assets yield null without any reflective call.
      if (!(asset instanceof Compressible)) {
        return null;
      }
      Compressible compressible = (Compressible) asset;
      // The originator and the type string both come from the same Compressible before the spec is
      // built.
      Wrapper originator = (Wrapper) invoke(compressible, MemberIndex.args(originatorKey),
              MemberIndex.method(-4748943441832091310L, key));
      String type = (String) invoke(compressible, MemberIndex.args(typeKey),
              MemberIndex.method(-4747512334324041217L, key));
      // DateSpec takes the top 16 bits of specKey as a short, the type, and the low 48 bits.
      DateSpec spec = new DateSpec((short) (specKey >>> 48), type, specKey << 16 >>> 16);
      // The originator parses the spec; its Date, possibly null, is returned unchanged.
      return (Date) invoke(originator, MemberIndex.args(spec, parseKey),
              MemberIndex.method(-4748856089731982479L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String readText(@NotNull short keyHigh, @NotNull Asset asset, long keyLow) {
    try {
      // Packs keyHigh and keyLow the same way as resolveText before XORing.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long textKey = key ^ 0x3d263252b9f6L;
      if (asset == null) {
        reportNull(13);
      }
      return (String) invoke(asset, MemberIndex.args(textKey),
              MemberIndex.method(7704451149860975871L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String describe(@NotNull long key, @NotNull Asset asset) {
    try {
      long originatorKey = key ^ 0x2de93cb627dfL;
      long convertKey = key ^ 0x1ec8eefc58a9L;
      long messageKey = key ^ 0x29215702ef77L;
      if (asset == null) {
        reportNull(14);
      }

      String description = null;
      // Only Compressible assets can produce a description; any other asset leaves it null, so the
      // method returns null.
      if (asset instanceof Compressible) {
        Compressible compressible = (Compressible) asset;
        Wrapper originator = (Wrapper) invoke(compressible, MemberIndex.args(originatorKey),
                MemberIndex.method(1153027861675298634L, key));
        Object converted = invoke(originator, MemberIndex.args(new Converter(), convertKey),
                MemberIndex.method(1153081135362127209L, key));
        // A null conversion stays null instead of becoming the text "null".
        description = converted == null ? null : converted.toString();
      }

      if (description == null) {
        return null;
      }
      // Formats a decoded constant with the description as its only argument.
      return (String) invoke(null, MemberIndex.args(messageKey,
              decrypt(-592436400 + -(char) -30217, 592436400 + 32367, (int) key), new Object[]{description}),
              MemberIndex.method(1161437966445212732L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String formatWithOptions(@NotNull long key, @NotNull Asset asset, @NotNull ClientSession session) {
    try {
      long enabledKey = key ^ 0x482d676c9f54L;
      long serviceKey = key ^ 0x727f4e26a156L;
      long formatterKey = key ^ 0x4997a1e71ac6L;
      long nameKey = key ^ 0x6762f33157f2L;
      long messageKey = key ^ 0x49a5739c050eL;
      if (asset == null) {
        reportNull(15);
      }
      if (session == null) {
        reportNull(16);
      }

      // All further calls run only when this check on the asset is true; otherwise the result is
      // null.
      boolean enabled = (Boolean) invoke(this, MemberIndex.args(enabledKey, asset),
              MemberIndex.method(-536054559569014241L, key));
      if (enabled) {
        // A static lookup (null target) supplies the service, the service supplies the formatter,
        // and the formatter is given the session and false.
        Object service = invoke(null, MemberIndex.args(serviceKey),
                MemberIndex.method(-399027589116237273L, key));
        Object formatter = invoke(service, MemberIndex.args(formatterKey),
                MemberIndex.method(-394326051229820175L, key));
        String sessionName = (String) invoke(formatter, MemberIndex.args(session, false, nameKey),
                MemberIndex.method(-395108408528508897L, key));
        // The returned message is built from a decoded constant with no arguments.
        return (String) invoke(null, MemberIndex.args(messageKey,
                decrypt(-130938930 + -(char) -27475, -130938930 + -(char) -22747, (int) key), new Object[]{}),
                MemberIndex.method(-403317179803460027L, key));
      }
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws for a null argument; indices 2 and 9 stand for a null result and throw IllegalStateException
  private static void reportNull(int index) {
    // A fixed key, so the decoded strings depend only on the ids in each branch.
    long key = 104651619998872L;

    String format;
    // Indices 2 and 9 report a null result and use one format; all other indices report a null
    // argument and use the other.
    switch (index) {
      case 2:
      case 9:
        format = decrypt(-446948700 - -(char) -1520, -446817630 + -(char) -25217, (int) key);
        break;
      default:
        format = decrypt(-446948700 - -(char) -1519, 446948700 - (char) -6176, (int) key);
        break;
    }

    Object[] arguments;
    switch (index) {
      case 2:
      case 9:
        // The array size matches the format: two arguments for null results, three for null
        // arguments.
        arguments = new Object[2];
        break;
      default:
        arguments = new Object[3];
        break;
    }

    // Slot 0 is chosen by groups of indices. For example, 4, 5, 6, 7 and 15 are the null-asset
    // reports from fetchValue, checkAccess, isEnabled, isMatching and formatWithOptions.
    switch (index) {
      case 1:
      case 3:
        arguments[0] = decrypt(-446948700 - -(char) -1518, -446817630 + -(char) -14776, (int) key);
        break;
      case 2:
      case 9:
        arguments[0] = decrypt(-446948700 - -(char) -1523, 446817630 + (char) -16046, (int) key);
        break;
      case 4:
      case 5:
      case 6:
      case 7:
      case 15:
        arguments[0] = decrypt(-446948700 - -(char) -1524, -446817630 + -(char) -16386, (int) key);
        break;
      case 8:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
        arguments[0] = decrypt(-446948700 - -(char) -1521, -446817630 + -(char) -16432, (int) key);
        break;
      case 16:
        arguments[0] = decrypt(-446948700 - -(char) -1522, -446817630 + -(char) -20713, (int) key);
        break;
      default:
        arguments[0] = decrypt(-446948700 - -(char) -1517, -446817630 + -(char) -4563, (int) key);
        break;
    }

    // Slot 1 differs only between indices 2 and 9, which come from resolveText and buildLabel.
    switch (index) {
      case 2:
        arguments[1] = decrypt(-446948700 - -(char) -1528, -446817630 + -(char) -13122, (int) key);
        break;
      case 9:
        arguments[1] = decrypt(-446948700 - -(char) -1525, 446948700 - (char) -1598, (int) key);
        break;
      default:
        arguments[1] = decrypt(-446948700 - -(char) -1527, -446817630 + -(char) -981, (int) key);
        break;
    }

    // Slot 2 is set per index. Indices 2 and 9 skip it because their array has only two slots.
    switch (index) {
      case 1:
        arguments[2] = decrypt(-446948700 - -(char) -1531, -446948700 - -(char) -4977, (int) key);
        break;
      case 2:
      case 9:
        break;
      case 3:
        arguments[2] = decrypt(-446948700 - -(char) -1532, -446817630 + -(char) -1443, (int) key);
        break;
      case 4:
        arguments[2] = decrypt(-446948700 - -(char) -1529, -446817630 + -(char) -18032, (int) key);
        break;
      case 5:
        arguments[2] = decrypt(-446948700 - -(char) -1530, 446948700 - (char) -2231, (int) key);
        break;
      case 6:
        arguments[2] = decrypt(-446948700 - -(char) -1535, -446817630 + -(char) -3660, (int) key);
        break;
      case 7:
        arguments[2] = decrypt(-446948700 - -(char) -1536, 446817630 + (char) -8671, (int) key);
        break;
      case 8:
        arguments[2] = decrypt(-446948700 - -(char) -1533, 446948700 - (char) -6471, (int) key);
        break;
      case 10:
        arguments[2] = decrypt(-446948700 - -(char) -1534, -446817630 + -(char) -4618, (int) key);
        break;
      case 11:
        arguments[2] = decrypt(-446948700 - -(char) -1539, -446817630 + -(char) -10087, (int) key);
        break;
      case 12:
        arguments[2] = decrypt(-446948700 - -(char) -1540, -446948700 - -(char) -3276, (int) key);
        break;
      case 13:
        arguments[2] = decrypt(-446948700 - -(char) -1537, 446817630 + (char) -14950, (int) key);
        break;
      case 14:
        arguments[2] = decrypt(-446948700 - -(char) -1538, 446817630 + (char) -21528, (int) key);
        break;
      case 15:
      case 16:
        arguments[2] = decrypt(-446948700 - -(char) -1543, 446948700 - (char) -2022, (int) key);
        break;
      default:
        arguments[2] = decrypt(-446948700 - -(char) -1526, -446817630 + -(char) -15279, (int) key);
        break;
    }

    // For example, index 16, a null session in formatWithOptions, fills all three slots and ends
    // as an IllegalArgumentException.
    String message = String.format(format, arguments);
    RuntimeException fault;
    switch (index) {
      case 2:
      case 9:
        fault = new IllegalStateException(message);
        break;
      default:
        fault = new IllegalArgumentException(message);
        break;
    }
    // The method never returns normally; every path ends in this throw.
    throw fault;
  }

  // Decodes the string constant selected by id and key, caching the result
  private static String decrypt(int id, int salt, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffff8825 count. The result must fall below 33 to index
    // ENCRYPTED and DECRYPTED.
    int index = (id ^ key ^ 0xffff8825) & 0xffff;
    if (DECRYPTED[index] == null) {
      char[] chars = ENCRYPTED[index].toCharArray();
      // The low byte of the first masked char picks the seed from SEEDS, so the table must have
      // 256 entries.
      int seed = SEEDS[chars[0] & 0xff];
      int mixed = salt ^ key;
      // Even positions start from the low byte of salt ^ key minus the seed, and odd positions
      // from the second byte. A negative value wraps by 256: low byte 10 with seed 78 gives -68,
      // then 188.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs it with the char just decoded. For 188 the
          // rotation gives 23 | 128 = 151, so each char's mask depends on the previous char of the
          // same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Decoding happens once per slot; later calls return the cached, interned string.
      DECRYPTED[index] = new String(chars).intern();
    }
    return DECRYPTED[index];
  }

  // Calls a looked-up method and rethrows the exception the method itself threw
  private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
    // Method.invoke wraps exceptions thrown by the target in InvocationTargetException. Unwrapping
    // here lets callers see the original exception, while other reflection failures pass through
    // unchanged.
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * The cast to T is erased, so any Throwable leaves without being declared. The RuntimeException
   * return type only lets callers write throw sneakyThrow(...); the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
