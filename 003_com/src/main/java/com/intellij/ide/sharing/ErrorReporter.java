/*
 * Implements the Handler callbacks that show error, choice and confirmation dialogs, open links in
 * the browser, and return titles, labels, version strings and lists of detail lines for an Asset.
 * Almost every step resolves a method or field through ReflectionAccess with a numeric key derived
 * from the desc argument. Text keys come from decodeString, which decodes entries of the static
 * string table on demand. Dialog work runs inside EdtInvocationManager.invokeAndWaitIfNeeded, and
 * results leave the lambda in a one-element array or a Ref. Reflective failures are unwrapped from
 * InvocationTargetException and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.sharing;

import com.intellij.account.model.Asset;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.Handler;
import com.intellij.ide.remote.RemoteHandle;
import com.intellij.ide.remote.Badge;
import com.intellij.ide.remote.Compressible;
import com.intellij.ide.remote.DateSpec;
import com.intellij.ide.remote.StatusRecord;
import com.intellij.ide.remote.StoreException;
import com.intellij.ide.remote.Wrapper;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class ErrorReporter implements Handler {
  /**
   * The shown methods never name this field; the constructor and getHelper reach a ChannelSpec
   * stored on this instance through ReflectionAccess field lookups instead.
   */
  protected ChannelSpec helper;
  /**
   * Encoded entries, filled once by the static initializer with one string per unpacked chunk and
   * indexed by decodeString; it has 48 slots.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Cache parallel to ENCODED_STRINGS with the same 48 slots; a null slot means that entry has not
   * been decoded yet, and decodeString fills it on first request.
   */
  private static final String[] DECODED_STRINGS;

  // Unpacks the two string blocks into the table read by decodeString.
  static {
    // Room for 48 entries; count advances once per chunk, so the two blocks together must hold at
    // most 48 chunks.
    String[] decoded = new String[48];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk of the first block; the lengths of later chunks are read from the
    // data itself, one char before each chunk.
    char chunkLength = '<';
    // Starts at -1 because each pass first increments position, which steps over the length char,
    // or lands on index 0 on the first pass.
    int position = -1;
    // Per-block value mixed into every mask; the second block switches it below.
    int key = 20;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats with period seven over the chunk: chars at index 0, 7 and 14 share the
        // case 0 value, index 8 uses the case 1 value, and so on.
        switch (index % 7) {
          case 0:
            mask = 4;
            break;
          case 1:
            mask = 52;
            break;
          case 2:
            mask = 98;
            break;
          case 3:
            mask = 107;
            break;
          case 4:
            mask = 77;
            break;
          case 5:
            mask = 91;
            break;
          default:
            mask = 19;
            break;
        }
        // Each char is XORed with key combined with the mask for its position, and the chunk is
        // unpacked in place in the char array.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal entries share one String instance.
      decoded[count++] = new String(chars).intern();
      // After skipping the chunk, position points at the next length char if data remains; that
      // char becomes chunkLength and the next pass's position++ steps past it.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The data for the current block is used up: stop after the second block, otherwise reset
      // the cursor state and switch to the second block's data, first length and key.
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u001c';
      position = -1;
      key = 65;
      secondBlock = true;
    }
    // ENCODED_STRINGS takes the unpacked chunks while DECODED_STRINGS starts empty and is filled
    // lazily.
    ENCODED_STRINGS = decoded;
    DECODED_STRINGS = new String[48];
  }

  public ErrorReporter(short serviceId, long desc, ChannelSpec spec) {
    try {
      // Packs serviceId into bits 48 to 63 and the low 48 bits of desc below it; desc << 16 >>> 16
      // clears the top 16 bits of desc. For serviceId 1 and desc 5 the key is 0x0001000000000005.
      long key = (long) serviceId << 48 | desc << 16 >>> 16;
      // Stores spec into a field of this instance chosen by the reflective lookup; any reflective
      // failure leaves the constructor through sneakyThrow without a throws clause.
      ReflectionAccess.field(103683046015312837L, key).set(this, spec);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a modal error message built from two decoded text keys on the EDT and waits for it to
   * close. The outer catch drops every failure, so the caller gets no signal if the text lookup or
   * the dialog fails.
   */
  @Override
  public void showError(ClientSession session, long desc) {
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long key = 19732625921838L;
          // messageKey, not key, is the first argument of both text lookups; key itself selects
          // the method and feeds decodeString.
          long messageKey = key ^ 0x8d4287a6923L;
          // The shared root frame serves as the parent because no window is taken from the
          // session.
          Frame rootFrame = JOptionPane.getRootFrame();
          Object[] textArgs = ReflectionAccess.args(messageKey,
              decodeString(-1546232790 - -(char) -3999, -1546232790 - -(char) -1212, (int) key), new Object[0]);
          Method textMethod = ReflectionAccess.method(-7617169887766056344L, key);
          String text;
          try {
            // Static invocation with a null receiver; the returned String becomes the dialog body.
            text = (String) textMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the invoked method, so the real cause and not the
            // reflection wrapper reaches the catch below.
            throw e.getTargetException();
          }
          Object[] titleArgs = ReflectionAccess.args(messageKey,
              decodeString(-1546232790 - -(char) -4000, -1546101720 + -(char) -6603, (int) key), new Object[0]);
          Method titleMethod = ReflectionAccess.method(-7617169887766056344L, key);
          String title;
          try {
            // The same lookup method as the body, given a different decoded key, yields the title.
            title = (String) titleMethod.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Shown only after both strings resolved; a failure in either lookup skips the dialog.
          Messages.showMessageDialog(rootFrame, text, title, Messages.getErrorIcon());
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable ignored) {
    }
  }

  /**
   * Same dialog flow as showError, but without an outer catch: a failure inside the lambda is
   * rethrown by sneakyThrow and is not swallowed in this method.
   */
  @Override
  public void showThrowableError(ClientSession session, StoreException error, short serviceId, long desc) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long key = 87746840115372L;
        long messageKey = key ^ 0x56e8536ec6a1L;
        boolean disabled = NotificationSupport.isDisabled();
        Throwable cause = error.getCause();
        String errorMessage = disabled || cause != null ? cause.getMessage() : error.getMessage();
        Frame rootFrame = JOptionPane.getRootFrame();
        Object[] textArgs = ReflectionAccess.args(messageKey,
            decodeString(-658233540 - 17457, -658233540 - 16162, (int) key), new Object[]{});
        Method textMethod = ReflectionAccess.method(4163646456046181866L, key);
        String text;
        try {
          text = (String) textMethod.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] titleArgs = ReflectionAccess.args(messageKey,
            decodeString(-658233540 - 17458, -658233540 + -(char) -31469, (int) key), new Object[0]);
        Method titleMethod = ReflectionAccess.method(4163646456046181866L, key);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Displayed on the root frame with the platform error icon; the call blocks until the user
        // closes it.
        Messages.showMessageDialog(rootFrame, text, title, Messages.getErrorIcon());
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    });
  }

  /**
   * Builds the detail lines for an asset along two paths. When notifications are not disabled and
   * the asset is not Compressible, text accumulates in one StringBuilder and a static reflective
   * call turns it into the returned List. Otherwise the asset is handled as Compressible: its
   * Wrapper is queried with a StatusRecord and a DateSpec, separate entries go into list, and
   * another static reflective call turns list into the result.
   */
  @Override
  public List collectDetails(long desc, ClientSession session, Asset asset) {
    try {
      // Each reflective call gets its own key, formed by XORing desc with a fixed constant, so all
      // of them change together with desc.
      long wrapperKey = desc ^ 0x73fbe02957e3L;
      long sessionKey = desc ^ 0x2aa9ddf2194aL;
      long issueDateKey = desc ^ 0x1f3876acf89L;
      // Keys passed as two arguments are split: the top 16 bits become a short and the low 48 bits
      // a long. For issueDateKey 0x0002000000000007 that gives 2 and 7.
      int issueDateKeyHigh = (int) (issueDateKey >>> 48);
      long issueDateKeyLow = issueDateKey << 16 >>> 16;
      long statusKey = desc ^ 0x50b7eac852dfL;
      long lookupKey = desc ^ 0x40da32632895L;
      long messageKey = desc ^ 0x77338b9d9f4bL;
      long assetDateKey = desc ^ 0x21cf6510139bL;
      int assetDateKeyHigh = (int) (assetDateKey >>> 48);
      long assetDateKeyLow = assetDateKey << 16 >>> 16;
      long dateSpecKey = desc ^ 0x7af42a730711L;
      int dateSpecKeyHigh = (int) (dateSpecKey >>> 48);
      long dateSpecKeyLow = dateSpecKey << 16 >>> 16;
      long textKey = desc ^ 0x415ab922b069L;
      long firstCheckKey = desc ^ 0x315737dbdf11L;
      long secondCheckKey = desc ^ 0x1b5272a577cbL;
      long thirdCheckKey = desc ^ 0x76514698d3ceL;
      // Read once, so the branch below and the later notice checks see the same value.
      boolean disabled = NotificationSupport.isDisabled();
      ArrayList list = new ArrayList<>();
      // Text path for non-Compressible assets; it returns from inside the block, so the code after
      // it runs only for the other case.
      if (!disabled && !(asset instanceof Compressible)) {
        StringBuilder builder = new StringBuilder();
        Object[] dateArgs = ReflectionAccess.args((short) assetDateKeyHigh, assetDateKeyLow);
        Method dateMethod = ReflectionAccess.method(7154904737760493679L, desc);
        Date date;
        try {
          // The asset date drives the choice of message below; a null date leads to the
          // third-check branch instead.
          date = (Date) dateMethod.invoke(asset, dateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a date present, the first check wins; if it fails, the second check is tried; if
        // both fail, only non-Badge assets get the formatted date message. Each check picks one of
        // two texts depending on whether the asset is a Badge.
        if (desc > 0L && date != null) {
          boolean notBadge = !(asset instanceof Badge);
          // Key of a message with one placeholder, filled with the formatted date through
          // dateParams[0].
          String dateMessageKey = decodeString(3145680 + (char) -17666, 3145680 + (char) -19887, (int) desc);
          Object[] dateParams = new Object[1];
          Object[] formatArgs = ReflectionAccess.args(date);
          Method formatMethod = ReflectionAccess.method(7118940433479099631L, desc);
          String formattedDate;
          try {
            formattedDate = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          dateParams[0] = formattedDate;
          Object[] dateMessageArgs = ReflectionAccess.args(messageKey, dateMessageKey, dateParams);
          Method dateMessageMethod = ReflectionAccess.method(6927134084565107712L, desc);
          String dateMessage;
          try {
            dateMessage = (String) dateMessageMethod.invoke(null, dateMessageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstCheckArgs = ReflectionAccess.args(firstCheckKey);
          Method firstCheckMethod = ReflectionAccess.method(7157512772577593352L, desc);
          boolean firstCheck;
          try {
            firstCheck = (Boolean) firstCheckMethod.invoke(asset, firstCheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (firstCheck) {
            String text;
            // Non-Badge assets take the first decoded key, Badge assets the second.
            if (notBadge) {
              Object[] textArgs = ReflectionAccess.args(messageKey,
                  decodeString(3145680 + (char) -17671, 3145680 + (char) -29518, (int) desc), new Object[]{});
              Method textMethod = ReflectionAccess.method(6927134084565107712L, desc);
              try {
                text = (String) textMethod.invoke(null, textArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } else {
              Object[] textArgs = ReflectionAccess.args(messageKey,
                  decodeString(3145680 + (char) -17672, -3145680 + -(char) -29897, (int) desc), new Object[0]);
              Method textMethod = ReflectionAccess.method(6927134084565107712L, desc);
              try {
                text = (String) textMethod.invoke(null, textArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            builder.append(text);
          } else {
            Object[] secondCheckArgs = ReflectionAccess.args(secondCheckKey);
            Method secondCheckMethod = ReflectionAccess.method(7157741516042759262L, desc);
            boolean secondCheck;
            try {
              secondCheck = (Boolean) secondCheckMethod.invoke(asset, secondCheckArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (secondCheck) {
              String text;
              if (notBadge) {
                Object[] textArgs = ReflectionAccess.args(messageKey,
                    decodeString(3145680 + (char) -17669, 3145680 + (char) -17314, (int) desc), new Object[]{});
                Method textMethod = ReflectionAccess.method(6927134084565107712L, desc);
                try {
                  text = (String) textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } else {
                Object[] textArgs = ReflectionAccess.args(messageKey,
                    decodeString(3145680 + (char) -17670, -3145680 + -(char) -3562, (int) desc), new Object[0]);
                Method textMethod = ReflectionAccess.method(6927134084565107712L, desc);
                try {
                  text = (String) textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              builder.append(text);
            } else if (notBadge) {
              // Reached only when neither check holds; Badge assets add nothing here.
              builder.append(dateMessage);
            }
          }
        } else if (desc > 0L) {
          Object[] thirdCheckArgs = ReflectionAccess.args(thirdCheckKey);
          Method thirdCheckMethod = ReflectionAccess.method(7158275549870776033L, desc);
          boolean thirdCheck;
          try {
            thirdCheck = (Boolean) thirdCheckMethod.invoke(asset, thirdCheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (thirdCheck) {
            Object[] textArgs = ReflectionAccess.args(messageKey,
                decodeString(3145680 + (char) -17675, -3145680 + -(char) -7185, (int) desc), new Object[0]);
            Method textMethod = ReflectionAccess.method(6927134084565107712L, desc);
            String text;
            try {
              text = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            builder.append(text);
          }
        }
        // detail falls back to the asset itself and is replaced by a reflective call on the asset
        // when desc is positive; it is then read as a String.
        Object detail = asset;
        if (desc > 0L) {
          Object[] detailArgs = ReflectionAccess.args(textKey);
          Method detailMethod = ReflectionAccess.method(7166574994235866464L, desc);
          try {
            detail = detailMethod.invoke(asset, detailArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String summary = (String) detail;
        // A non-empty summary is appended, with a decoded separator before it only when the
        // builder already held text; a null or empty summary leaves the builder unchanged.
        if (summary != null && !summary.isEmpty()) {
          // Captured before the summary is appended, so the separator depends only on the text
          // from the date checks.
          boolean hasText = !builder.isEmpty();
          if (desc > 0L) {
            if (hasText) {
              builder.append(decodeString(3145680 + (char) -17676, 3145680 + (char) -30359, (int) desc));
            }
            builder.append(summary);
          }
          if (hasText) {
            if (desc <= 0L) {
              Object unchanged = summary;
              return (List) unchanged;
            }
            if (!summary.endsWith("")) {
              builder.append("");
            }
          }
        }
        // The whole builder text is handed to a static reflective call whose return value is the
        // list returned to the caller.
        Object[] resultArgs = ReflectionAccess.args(builder.toString());
        Method resultMethod = ReflectionAccess.method(7134714842187320817L, desc);
        Object result;
        try {
          result = resultMethod.invoke(null, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Raw cast; a result of another type fails here with ClassCastException, which leaves
        // through sneakyThrow.
        return (List) result;
      }
      // Second path: the asset is cast to Compressible, and its Wrapper answers lookups keyed by a
      // StatusRecord and a DateSpec built from the session name and dates.
      Compressible compressible = (Compressible) asset;
      Object[] wrapperArgs = ReflectionAccess.args(wrapperKey);
      Method wrapperMethod = ReflectionAccess.method(6934486425905119094L, desc);
      Wrapper wrapper;
      try {
        wrapper = (Wrapper) wrapperMethod.invoke(compressible, wrapperArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only a result equal to Boolean.TRUE counts as a match; null or any other object does not,
      // since equals is called on the constant.
      Boolean expected = Boolean.TRUE;
      Object[] nameArgs = ReflectionAccess.args(sessionKey);
      Method nameMethod = ReflectionAccess.method(6931867850795170609L, desc);
      String name;
      try {
        name = (String) nameMethod.invoke(session, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] issueDateArgs = ReflectionAccess.args((short) issueDateKeyHigh, issueDateKeyLow);
      Method issueDateMethod = ReflectionAccess.method(6933813784129380328L, desc);
      Date issueDate;
      try {
        issueDate = (Date) issueDateMethod.invoke(compressible, issueDateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The StatusRecord combines the derived key, the session name and the issue date; lookupKey
      // is shared with the DateSpec lookup below.
      Object[] statusArgs = ReflectionAccess.args(new StatusRecord(statusKey, name, issueDate), lookupKey);
      Method statusMethod = ReflectionAccess.method(6934645383702889813L, desc);
      Object status;
      try {
        status = statusMethod.invoke(wrapper, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matches = expected.equals(status);
      // A notice entry is added only when notifications are not disabled and the status matched.
      if (!disabled && matches) {
        Object[] noticeArgs = ReflectionAccess.args(messageKey,
            decodeString(3145680 + (char) -17667, 3145680 + (char) -25317, (int) desc), new Object[0]);
        Method noticeMethod = ReflectionAccess.method(6927134084565107712L, desc);
        Object notice;
        try {
          notice = noticeMethod.invoke(null, noticeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] addArgs = ReflectionAccess.args(notice);
        Method addMethod = ReflectionAccess.method(6983350026820041380L, desc);
        try {
          ((Boolean) addMethod.invoke(list, addArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] assetDateArgs = ReflectionAccess.args((short) assetDateKeyHigh, assetDateKeyLow);
      Method assetDateMethod = ReflectionAccess.method(7154904737760493679L, desc);
      Date assetDate;
      try {
        assetDate = (Date) assetDateMethod.invoke(asset, assetDateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The session name is fetched again with the same key for the DateSpec instead of reusing
      // name.
      Object[] specNameArgs = ReflectionAccess.args(sessionKey);
      Method specNameMethod = ReflectionAccess.method(6931867850795170609L, desc);
      String specName;
      try {
        specName = (String) specNameMethod.invoke(session, specNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The DateSpec packs the split dateSpecKey around the name; the wrapper's answer is read as
      // a Date.
      Object[] expiryArgs = ReflectionAccess.args(new DateSpec((short) dateSpecKeyHigh, specName, dateSpecKeyLow), lookupKey);
      Method expiryMethod = ReflectionAccess.method(6934645383702889813L, desc);
      Object expiryValue;
      try {
        expiryValue = expiryMethod.invoke(wrapper, expiryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date expiry = (Date) expiryValue;
      // Holds expiry until a positive desc replaces it with the asset's text.
      Object detail = expiry;
      if (desc > 0L) {
        // An expiry notice needs a known expiry and either disabled notifications or a known asset
        // date.
        if (expiry != null && (disabled || assetDate != null)) {
          Date now = new Date();
          Object[] afterArgs = ReflectionAccess.args(expiry);
          Method afterMethod = ReflectionAccess.method(7166451027433751404L, desc);
          boolean expired;
          try {
            // Called on the current time with expiry as the argument; true selects the first
            // notice and false the second, and exactly one of them is added.
            expired = (Boolean) afterMethod.invoke(now, afterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String expiryNotice;
          if (expired) {
            Object[] noticeArgs = ReflectionAccess.args(messageKey,
                decodeString(3145680 + (char) -17668, 3145680 + (char) -29003, (int) desc), new Object[]{});
            Method noticeMethod = ReflectionAccess.method(6927134084565107712L, desc);
            try {
              expiryNotice = (String) noticeMethod.invoke(null, noticeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            Object[] noticeArgs = ReflectionAccess.args(messageKey,
                decodeString(3145680 + (char) -17665, -3145680 + -(char) -19107, (int) desc), new Object[]{});
            Method noticeMethod = ReflectionAccess.method(6927134084565107712L, desc);
            try {
              expiryNotice = (String) noticeMethod.invoke(null, noticeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] addArgs = ReflectionAccess.args(expiryNotice);
          Method addMethod = ReflectionAccess.method(6983350026820041380L, desc);
          try {
            addMethod.invoke(list, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Asset text, fetched with textKey just as on the first path.
        Object[] detailArgs = ReflectionAccess.args(textKey);
        Method detailMethod = ReflectionAccess.method(7166574994235866464L, desc);
        try {
          detail = detailMethod.invoke(asset, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String detailText = (String) detail;
      Object result = detailText;
      if (desc > 0L) {
        // StringUtil.isEmpty treats null and the empty string alike, so neither adds an entry.
        if (!StringUtil.isEmpty(detailText)) {
          String entry = !disabled && detailText.endsWith("") ? detailText : detailText + "";
          Object[] addArgs = ReflectionAccess.args(entry);
          Method addMethod = ReflectionAccess.method(6983350026820041380L, desc);
          try {
            addMethod.invoke(list, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // All collected entries go to a static reflective call whose result replaces result.
        Object[] resultArgs = ReflectionAccess.args(list);
        Method resultMethod = ReflectionAccess.method(7204898856104997886L, desc);
        try {
          result = resultMethod.invoke(null, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (List) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves a URL before the dialog, shows a two-button choice on the EDT, and opens the URL when
   * the second button (index 1) is chosen and desc is positive. The returned handle is read from a
   * static field whatever the user chose.
   */
  @Override
  public RemoteHandle showChoice(ClientSession session, long desc, boolean some_marker, boolean b) {
    try {
      long sessionKey = desc ^ 0x2d0e708d2793L;
      long urlKey = desc ^ 0x4c3546397e91L;
      long defaultUrlKey = desc ^ 0x214c3fb4ec1dL;
      // Stays -1 if the dialog lambda fails, since the catch below swallows the failure; -1 never
      // equals 1, so no URL opens then.
      int[] exitCode = {-1};
      String url;
      // With some_marker the URL depends on a value taken from the session; without it a default
      // URL comes from the same stored object.
      if (some_marker) {
        // Reads an object stored on this instance through a reflective field lookup; it supplies
        // the URL.
        Object spec = ReflectionAccess.field(6634209934162493092L, desc).get(this);
        Object[] sessionArgs = ReflectionAccess.args(sessionKey);
        Method sessionMethod = ReflectionAccess.method(6839831706710017512L, desc);
        Object sessionValue;
        try {
          sessionValue = sessionMethod.invoke(session, sessionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] urlArgs = ReflectionAccess.args(sessionValue, urlKey);
        Method urlMethod = ReflectionAccess.method(6634137484719275118L, desc);
        try {
          url = (String) urlMethod.invoke(spec, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object spec = ReflectionAccess.field(6634209934162493092L, desc).get(this);
        Object[] urlArgs = ReflectionAccess.args(defaultUrlKey);
        Method urlMethod = ReflectionAccess.method(6634341660167432745L, desc);
        try {
          url = (String) urlMethod.invoke(spec, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long key = 32547587221300L;
            long nameKey = key ^ 0x47f08d091451L;
            long messageKey = key ^ 0x4bc670d1939L;
            long dialogKey = key ^ 0x4f8e0571ca70L;
            boolean enabled = NotificationSupport.isEnabled();
            Object[] nameArgs = ReflectionAccess.args(session, some_marker, nameKey);
            Method nameMethod = ReflectionAccess.method(-1965025606267229908L, key);
            String productName;
            try {
              productName = (String) nameMethod.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The title key depends on both flags.
            String titleKey;
            if (enabled && some_marker) {
              titleKey = b ? decodeString(-325053600 - -10561, 325053600 - 16522, (int) key)
                  : decodeString(-325053600 - -10560, -325053600 - 1896, (int) key);
            } else {
              // With notifications enabled and some_marker false, b chooses; with notifications
              // not enabled, some_marker chooses. For enabled false, some_marker true and b false,
              // titleChoice is true and the first key of this pair is used.
              boolean titleChoice = enabled ? b : some_marker;
              titleKey = titleChoice ? decodeString(-325053600 - -10559, 325053600 - 4815, (int) key)
                  : decodeString(-325053600 - -10558, 325053600 - 2670, (int) key);
            }
            Object[] titleArgs = ReflectionAccess.args(messageKey, titleKey, new Object[]{});
            Method titleMethod = ReflectionAccess.method(-1850860491378687374L, key);
            String title;
            try {
              title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String message = null;
            // With b set, a first message is loaded; the block below overwrites it unless
            // notifications are enabled. So b true with enabled false ends with the second
            // message, and b false always uses the second.
            if (b) {
              Object[] messageArgs = ReflectionAccess.args(messageKey,
                  decodeString(-325053600 - -10550, -325053600 - -18655, (int) key), new Object[]{});
              Method messageMethod = ReflectionAccess.method(-1850860491378687374L, key);
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (!b || !enabled) {
              Object[] messageArgs = ReflectionAccess.args(messageKey,
                  decodeString(-325053600 - -10549, -325053600 - -24756, (int) key), new Object[]{});
              Method messageMethod = ReflectionAccess.method(-1850860491378687374L, key);
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Exactly two buttons; index 1, the second label, is the one that opens the URL after
            // the dialog.
            String[] buttons = new String[2];
            Object[] firstButtonArgs = ReflectionAccess.args(messageKey,
                decodeString(-325053600 - -10548, -325053600 - -23532, (int) key), new Object[0]);
            Method firstButtonMethod = ReflectionAccess.method(-1850860491378687374L, key);
            String firstButton;
            try {
              firstButton = (String) firstButtonMethod.invoke(null, firstButtonArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            buttons[0] = firstButton;
            Object[] secondButtonArgs = ReflectionAccess.args(messageKey,
                decodeString(-325053600 - -10554, -325053600 - -7459, (int) key), new Object[0]);
            Method secondButtonMethod = ReflectionAccess.method(-1850860491378687374L, key);
            String secondButton;
            try {
              secondButton = (String) secondButtonMethod.invoke(null, secondButtonArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            buttons[1] = secondButton;
            ChoiceDialog dialog = new ChoiceDialog(JOptionPane.getRootFrame(), message, title, buttons, dialogKey, 0,
                Messages.getErrorIcon());
            ((EventId2) ReflectionAccess.field(-1964844274121396381L, key).get(null)).log(some_marker, b);
            Object[] showArgs = ReflectionAccess.noArgs();
            Method showMethod = ReflectionAccess.method(-1964788277587902778L, key);
            try {
              showMethod.invoke(dialog, showArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Read after the blocking show call returns; this is the value tested outside the
            // lambda.
            exitCode[0] = dialog.getExitCode();
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
      } catch (Throwable ignored) {
      }
      // Runs after invokeAndWaitIfNeeded returns, so the dialog has closed before the browser
      // opens.
      int choice = exitCode[0];
      if (desc > 0L && choice == 1) {
        BrowserUtil.browse(url);
      }
      // Returned for every outcome, including a failed dialog.
      return (RemoteHandle) ReflectionAccess.field(6633952222590073999L, desc).get(null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks the user to confirm through one or two modal dialogs on the EDT and turns the last stored
   * dialog index into a boolean. The three-button dialog appears only when notifications are
   * enabled and some_marker is set; its second button opens a session-specific URL and ends the
   * flow.
   */
  @Override
  public boolean confirm(ClientSession session, long desc, boolean some_marker, boolean b) {
    try {
      boolean disabled = NotificationSupport.isDisabled();
      // Carries the dialog index out of the lambda; a later dialog overwrites it when both run.
      Ref ref = new Ref();
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long key = 104106826726996L;
            long nameKey = key ^ 0x4c5dc3a0d31L;
            long messageKey = key ^ 0x4789363e0059L;
            long sessionKey = key ^ 0x1a1360518658L;
            long urlKey = key ^ 0x125c956bcc82L;
            int urlKeyHigh = (int) (urlKey >>> 48);
            long urlKeyLow = urlKey << 16 >>> 16;
            boolean enabled = NotificationSupport.isEnabled();
            Object[] nameArgs = ReflectionAccess.args(session, some_marker, nameKey);
            Method nameMethod = ReflectionAccess.method(-154652176921776052L, key);
            String productName;
            try {
              productName = (String) nameMethod.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The title key depends on both flags.
            String titleKey;
            // Same title-key rules as showChoice, with different decoded keys.
            if (enabled && some_marker) {
              titleKey = b ? decodeString(-1114488210 - -(char) -7341, 1114357140 + (char) -2078, (int) key)
                  : decodeString(-1114488210 - -(char) -7342, -1114488210 - -(char) -12246, (int) key);
            } else {
              boolean titleChoice = enabled ? b : some_marker;
              titleKey = titleChoice ? decodeString(-1114488210 - -(char) -7279, 1114488210 - (char) -799, (int) key)
                  : decodeString(-1114488210 - -(char) -7280, 1114488210 - (char) -15808, (int) key);
            }
            Object[] titleArgs = ReflectionAccess.args(messageKey, titleKey, new Object[]{});
            Method titleMethod = ReflectionAccess.method(-58495095902397678L, key);
            String title;
            try {
              title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // b alone selects the message key; the same message is reused by whichever dialog
            // appears.
            String messageTextKey = b ? decodeString(-1114488210 - -(char) -7281, -1114488210 - -(char) -16156, (int) key)
                : decodeString(-1114488210 - -(char) -7282, 1114357140 + (char) -8622, (int) key);
            Object[] messageArgs = ReflectionAccess.args(messageKey, messageTextKey, new Object[]{});
            Method messageMethod = ReflectionAccess.method(-58495095902397678L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Entered when notifications are not enabled or some_marker is set. If enabled, a
            // three-button dialog decides; otherwise choice is 1 when some_marker is set and 0
            // when not. Only choice 1 goes on to open the URL.
            if (!enabled || some_marker) {
              int choice;
              if (enabled) {
                Frame rootFrame = JOptionPane.getRootFrame();
                String[] buttons = new String[3];
                Object[] firstButtonArgs = ReflectionAccess.args(messageKey,
                    decodeString(-1114488210 - -(char) -7283, 1114488210 - (char) -13915, (int) key), new Object[0]);
                Method firstButtonMethod = ReflectionAccess.method(-58495095902397678L, key);
                String firstButton;
                try {
                  firstButton = (String) firstButtonMethod.invoke(null, firstButtonArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                buttons[0] = firstButton;
                Object[] secondButtonArgs = ReflectionAccess.args(messageKey,
                    decodeString(-1114488210 - -(char) -7284, -1114488210 - -(char) -6283, (int) key), new Object[0]);
                Method secondButtonMethod = ReflectionAccess.method(-58495095902397678L, key);
                String secondButton;
                try {
                  secondButton = (String) secondButtonMethod.invoke(null, secondButtonArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                buttons[1] = secondButton;
                Object[] thirdButtonArgs = ReflectionAccess.args(messageKey,
                    decodeString(-1114488210 - -(char) -7285, -1114488210 - -(char) -10313, (int) key), new Object[0]);
                Method thirdButtonMethod = ReflectionAccess.method(-58495095902397678L, key);
                String thirdButton;
                try {
                  thirdButton = (String) thirdButtonMethod.invoke(null, thirdButtonArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                buttons[2] = thirdButton;
                ref.set(Messages.showDialog(rootFrame, message, title, buttons, 0, Messages.getErrorIcon()));
                choice = (Integer) ref.get();
              } else {
                // No dialog here: some_marker alone decides the choice.
                choice = some_marker ? 1 : 0;
              }
              if (choice != 1) {
                return;
              }
              // The URL comes from an object stored on this instance and a value taken from the
              // session, with the split urlKey passed first.
              Object spec = ReflectionAccess.field(-154734460158091409L, key).get(this);
              Object[] sessionArgs = ReflectionAccess.args(sessionKey);
              Method sessionMethod = ReflectionAccess.method(-62837433909435357L, key);
              Object sessionValue;
              try {
                sessionValue = sessionMethod.invoke(session, sessionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] urlArgs = ReflectionAccess.args((short) urlKeyHigh, urlKeyLow, sessionValue);
              Method urlMethod = ReflectionAccess.method(-154428810492898652L, key);
              String url;
              try {
                url = (String) urlMethod.invoke(spec, urlArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              BrowserUtil.browse(url);
              // With notifications enabled the flow ends after opening the URL; otherwise it
              // continues to the two-button dialog.
              if (enabled) {
                return;
              }
            }
            // Reached when notifications are enabled and some_marker is false, or after the URL
            // was opened with notifications not enabled; its index replaces any earlier value in
            // ref.
            Frame rootFrame = JOptionPane.getRootFrame();
            String[] buttons = new String[2];
            Object[] firstButtonArgs = ReflectionAccess.args(messageKey,
                decodeString(-1114488210 - -(char) -7286, 1114357140 + (char) -12459, (int) key), new Object[0]);
            Method firstButtonMethod = ReflectionAccess.method(-58495095902397678L, key);
            String firstButton;
            try {
              firstButton = (String) firstButtonMethod.invoke(null, firstButtonArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            buttons[0] = firstButton;
            Object[] secondButtonArgs = ReflectionAccess.args(messageKey,
                decodeString(-1114488210 - -(char) -7287, 1114357140 + (char) -6059, (int) key), new Object[0]);
            Method secondButtonMethod = ReflectionAccess.method(-58495095902397678L, key);
            String secondButton;
            try {
              secondButton = (String) secondButtonMethod.invoke(null, secondButtonArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            buttons[1] = secondButton;
            ref.set(Messages.showDialog(rootFrame, message, title, buttons, 0, Messages.getErrorIcon()));
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
      } catch (Throwable ignored) {
      }
      // Read after the EDT work has finished, so ref holds the last dialog's index.
      int result = (Integer) ref.get();
      // When notifications are not disabled, button 0 maps to 1 and every other index to 0; when
      // disabled the raw index is kept. So index 0 returns true only in the first case, and index
      // 1 returns true only when disabled.
      if (!disabled) {
        result = result == 0 ? 1 : 0;
      }
      // Only the low bit decides: a kept raw index of 2 gives false and 3 gives true.
      return (result & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a two-button dialog on the calling thread and then opens either a session-specific or a
   * default link. With desc non-negative and notifications not disabled, any answer other than the
   * first button returns without opening anything.
   */
  @Override
  public void showErrorWithLink(long desc, ClientSession session, boolean parent_marker, boolean b) {
    try {
      long nameKey = desc ^ 0x5c07009666a7L;
      long messageKey = desc ^ 0x1f4bea926bcfL;
      long sessionKey = desc ^ 0x42d1bcfdedceL;
      long urlKey = desc ^ 0x23ea8a49b4ccL;
      long defaultUrlKey = desc ^ 0x4e93f3c42640L;
      boolean disabled = NotificationSupport.isDisabled();
      Object[] nameArgs = ReflectionAccess.args(session, parent_marker, nameKey);
      Method nameMethod = ReflectionAccess.method(-7616492517458289702L, desc);
      String productName;
      try {
        productName = (String) nameMethod.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The title and message keys depend on both flags.
      String titleKey;
      // The title tests desc > 0 while the message below tests desc >= 0, so for desc 0 the two
      // choose by different rules; the title then passes selector itself as the decodeString id.
      if (desc > 0L && !disabled && parent_marker) {
        titleKey = b ? decodeString(1631559360 - 20605, 1631559360 - 26235, (int) desc)
            : decodeString(1631559360 - 20606, 1631559360 - 14484, (int) desc);
      } else {
        // With a positive desc and notifications not disabled, b picks the key; otherwise
        // parent_marker does. For desc 5, disabled notifications and parent_marker true, selector
        // is 1 and the first key is used.
        int selector = desc > 0L && !disabled ? (b ? 1 : 0) : (parent_marker ? 1 : 0);
        if (desc > 0L && selector != 0) {
          titleKey = decodeString(1631559360 - 20603, -1631559360 - -(char) -30473, (int) desc);
        } else {
          titleKey = decodeString(desc > 0L ? 1631559360 - 20604 : selector, -1631559360 - -(char) -26756, (int) desc);
        }
      }
      Object[] titleArgs = ReflectionAccess.args(messageKey, titleKey, new Object[]{});
      Method titleMethod = ReflectionAccess.method(-7735363609235099516L, desc);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String messageTextKey;
      if (desc >= 0L && !disabled && parent_marker) {
        if (desc > 0L && b) {
          messageTextKey = decodeString(1631559360 - 20601, -1631559360 - -30212, (int) desc);
        } else {
          messageTextKey = decodeString(desc > 0L ? 1631559360 - 20602 : (b ? 1 : 0), -1631559360 - -8008, (int) desc);
        }
      } else {
        int selector = desc >= 0L && !disabled ? (b ? 1 : 0) : (parent_marker ? 1 : 0);
        if (desc >= 0L && selector != 0) {
          messageTextKey = decodeString(1631559360 - 20583, 1631559360 - (char) -27477, (int) desc);
        } else {
          messageTextKey = decodeString(desc >= 0L ? 1631559360 - 20584 : selector, 1631559360 - 10395, (int) desc);
        }
      }
      Object[] messageArgs = ReflectionAccess.args(messageKey, messageTextKey, new Object[]{});
      Method messageMethod = ReflectionAccess.method(-7735363609235099516L, desc);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Defaults to 1, so a failure while building or showing the dialog, swallowed below, is
      // handled like the second button.
      int choice = 1;
      try {
        Frame rootFrame = JOptionPane.getRootFrame();
        String[] buttons = new String[2];
        Object[] firstButtonArgs = ReflectionAccess.args(messageKey,
            decodeString(1631559360 - 20581, -1631559360 - -17214, (int) desc), new Object[0]);
        Method firstButtonMethod = ReflectionAccess.method(-7735363609235099516L, desc);
        String firstButton;
        try {
          firstButton = (String) firstButtonMethod.invoke(null, firstButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        buttons[0] = firstButton;
        Object[] secondButtonArgs = ReflectionAccess.args(messageKey,
            decodeString(1631559360 - 20582, -1631559360 - -(char) -32699, (int) desc), new Object[0]);
        Method secondButtonMethod = ReflectionAccess.method(-7735363609235099516L, desc);
        String secondButton;
        try {
          secondButton = (String) secondButtonMethod.invoke(null, secondButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        buttons[1] = secondButton;
        // Shown directly on the calling thread, without the EDT wrapper used by the other dialog
        // methods.
        choice = Messages.showDialog(rootFrame, message, title, buttons, 0, Messages.getErrorIcon());
      } catch (Throwable ignored) {
      }
      int selected = choice;
      // With desc >= 0 and notifications not disabled, any answer but 0 returns early, and answer
      // 0 is then replaced by parent_marker. Otherwise the dialog index itself chooses the link:
      // for desc -1 and answer 1 the session link opens.
      if (desc >= 0L && !disabled) {
        if (selected != 0) {
          return;
        }
        selected = parent_marker ? 1 : 0;
      }
      String link;
      // A non-zero value selects the link built from the session value and zero selects the
      // default link; both read the same object stored on this instance.
      if (selected != 0) {
        Object spec = ReflectionAccess.field(-7616680885849443079L, desc).get(this);
        Object[] sessionArgs = ReflectionAccess.args(sessionKey);
        Method sessionMethod = ReflectionAccess.method(-7730823016676372555L, desc);
        Object sessionValue;
        try {
          sessionValue = sessionMethod.invoke(session, sessionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] linkArgs = ReflectionAccess.args(sessionValue, urlKey);
        Method linkMethod = ReflectionAccess.method(-7616608160975194573L, desc);
        try {
          link = (String) linkMethod.invoke(spec, linkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object spec = ReflectionAccess.field(-7616680885849443079L, desc).get(this);
        Object[] linkArgs = ReflectionAccess.args(defaultUrlKey);
        Method linkMethod = ReflectionAccess.method(-7616566320260571020L, desc);
        try {
          link = (String) linkMethod.invoke(spec, linkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      BrowserUtil.browse(link);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns one of two titles: with b, a message that takes a product name as its single
   * parameter; without b, a fixed message with no parameters.
   */
  @Override
  public String getTitle(ClientSession session, boolean b, long desc) {
    try {
      long nameKey = desc ^ 0x2ffe4d1e2e2dL;
      long messageKey = desc ^ 0x6cb2a71a2345L;
      if (b) {
        String titleKey = decodeString(750244680 - (char) -13199, -750244680 - -(char) -12221, (int) desc);
        Object[] params = new Object[1];
        // The name lookup is passed false here whatever b is.
        Object[] nameArgs = ReflectionAccess.args(session, false, nameKey);
        Method nameMethod = ReflectionAccess.method(-2394019918108290224L, desc);
        String productName;
        try {
          productName = (String) nameMethod.invoke(null, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        params[0] = productName;
        Object[] titleArgs = ReflectionAccess.args(messageKey, titleKey, params);
        Method titleMethod = ReflectionAccess.method(-2581683818926262258L, desc);
        try {
          return (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] titleArgs = ReflectionAccess.args(messageKey,
          decodeString(750244680 - (char) -13198, 750244680 - (char) -19330, (int) desc), new Object[0]);
      Method titleMethod = ReflectionAccess.method(-2581683818926262258L, desc);
      try {
        return (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Creates a new long-style English date formatter on each call, so no formatter state is shared
   * between threads.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
  }

  /**
   * Returns text from an object stored on this instance: with b it depends on a value taken from
   * the session, without b a default form is read.
   */
  @Override
  public String getDescription(ClientSession session, boolean b, long desc) {
    try {
      long sessionKey = desc ^ 0x735dd6c2d4fdL;
      long urlKey = desc ^ 0x1266e0768dffL;
      long defaultUrlKey = desc ^ 0x7f1f99fb1f73L;
      if (b) {
        Object spec = ReflectionAccess.field(-5800868751917150774L, desc).get(this);
        Object[] sessionArgs = ReflectionAccess.args(sessionKey);
        Method sessionMethod = ReflectionAccess.method(-5943158447185299834L, desc);
        Object sessionValue;
        try {
          sessionValue = sessionMethod.invoke(session, sessionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] descriptionArgs = ReflectionAccess.args(sessionValue, urlKey);
        Method descriptionMethod = ReflectionAccess.method(-5800796062746390784L, desc);
        try {
          return (String) descriptionMethod.invoke(spec, descriptionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object spec = ReflectionAccess.field(-5800868751917150774L, desc).get(this);
      Object[] descriptionArgs = ReflectionAccess.args(defaultUrlKey);
      Method descriptionMethod = ReflectionAccess.method(-5800719035442849465L, desc);
      try {
        return (String) descriptionMethod.invoke(spec, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null at once when b is set; otherwise a reflective call on this instance produces a
   * text that the stored object turns into the label.
   */
  @Override
  public String getLabel(short serviceId, ClientSession session, boolean b, long desc) {
    try {
      // Same packing as the constructor: serviceId in the top 16 bits, the low 48 bits of desc
      // below.
      long key = (long) serviceId << 48 | desc << 16 >>> 16;
      long textKey = key ^ 0x349c5af60a08L;
      // Split again into a short high part and a 48-bit low part for the two-argument call.
      int textKeyHigh = (int) (textKey >>> 48);
      long textKeyLow = textKey << 16 >>> 16;
      long labelKey = key ^ 0x7c13db4d7bc9L;
      if (b) {
        return null;
      }
      Object spec = ReflectionAccess.field(2892163879015811734L, key).get(this);
      Object[] textArgs = ReflectionAccess.args((short) textKeyHigh, textKeyLow);
      Method textMethod = ReflectionAccess.method(2899496188474451799L, key);
      Object text;
      try {
        text = textMethod.invoke(this, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] labelArgs = ReflectionAccess.args(text, labelKey);
      Method labelMethod = ReflectionAccess.method(2899557990899355664L, key);
      try {
        return (String) labelMethod.invoke(spec, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The (int) cast keeps only the low 32 bits of the packed value, so to_realm, which sits in bits
   * 48 to 63, never changes the decodeString key; only the low 32 bits of desc do.
   */
  protected String getText(short to_realm, long desc) {
    return decodeString(1817416620 - (char) -26252, 1817285550 + (char) -4073, (int) ((long) to_realm << 48 | desc << 16 >>> 16));
  }

  /**
   * Looks up text for a decoded key with no parameters; the result depends only on desc, not on
   * session or b.
   */
  @Override
  public String getLinkText(ClientSession session, boolean b, long desc) {
    try {
      Object[] textArgs = ReflectionAccess.args(desc ^ 0xe54818ec6cdL,
          decodeString(170128860 - 4736, -170128860 - -2759, (int) desc), new Object[0]);
      Method textMethod = ReflectionAccess.method(4153557836859858310L, desc);
      try {
        return (String) textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same lookup shape as getLinkText with its own XOR constant and method; only desc affects the
   * result.
   */
  @Override
  public String getVendor(ClientSession session, boolean b, long desc) {
    try {
      Object[] vendorArgs = ReflectionAccess.args(desc ^ 0x3759270681dL,
          decodeString(433972770 - (char) -26465, 433972770 - (char) -20078, (int) desc), new Object[0]);
      Method vendorMethod = ReflectionAccess.method(-7533277557078297770L, desc);
      try {
        return (String) vendorMethod.invoke(null, vendorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads a field of this instance reflectively; a value that is not a ChannelSpec fails the cast
   * and leaves through sneakyThrow.
   */
  @Override
  public ChannelSpec getHelper(long desc) {
    try {
      return (ChannelSpec) ReflectionAccess.field(-3111608422030051740L, desc).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Gets a product name either from the session when b is set or from the application's full
   * product name. When notifications are enabled and that name is null, the session is asked as a
   * fallback; when not enabled, a null name is returned as it is.
   */
  private static String getProductName(ClientSession session, boolean b, long desc) {
    try {
      long nameKey = desc ^ 0x23d78af5c182L;
      boolean enabled = NotificationSupport.isEnabled();
      String productName;
      if (b) {
        Object[] nameArgs = ReflectionAccess.args(nameKey);
        Method nameMethod = ReflectionAccess.method(-945397553085010346L, desc);
        try {
          productName = (String) nameMethod.invoke(session, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        productName = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      // Without notifications enabled no fallback happens.
      if (!enabled) {
        return productName;
      }
      if (productName != null) {
        return productName;
      }
      Object[] nameArgs = ReflectionAccess.args(nameKey);
      Method nameMethod = ReflectionAccess.method(-945397553085010346L, desc);
      try {
        return (String) nameMethod.invoke(session, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Version text from a decoded key with no parameters; the result depends on desc alone.
   */
  @Override
  public String getVersion(long desc, ClientSession session) {
    try {
      Object[] versionArgs = ReflectionAccess.args(desc ^ 0x68e358a43b34L,
          decodeString(-754438920 - -(char) -3661, 754307850 + (char) -10547, (int) desc), new Object[0]);
      Method versionMethod = ReflectionAccess.method(-4297277991538876289L, desc);
      try {
        return (String) versionMethod.invoke(null, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Build tag, resolved the same way with its own XOR constant and method.
   */
  @Override
  public String getBuildTag(ClientSession session, long desc) {
    try {
      Object[] tagArgs = ReflectionAccess.args(desc ^ 0x3c787b441f7aL,
          decodeString(-253096170 + -(char) -11216, -253096170 + -(char) -4640, (int) desc), new Object[0]);
      Method tagMethod = ReflectionAccess.method(-2300401575981972431L, desc);
      try {
        return (String) tagMethod.invoke(null, tagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Feedback URL text from a decoded key; desc alone determines the lookup.
   */
  @Override
  public String getFeedbackUrl(ClientSession session, long desc) {
    try {
      Object[] urlArgs = ReflectionAccess.args(desc ^ 0x7dc090316a61L,
          decodeString(463201380 + 27544, 463201380 + 24476, (int) desc), new Object[0]);
      Method urlMethod = ReflectionAccess.method(-7707887343705919190L, desc);
      try {
        return (String) urlMethod.invoke(null, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The lookup key includes to_realm, but decodeString gets (int) key, so only the low 32 bits of
   * desc shape the decoded text key; url and session are not passed on.
   */
  @Override
  public String formatLink(short to_realm, ClientSession session, String url, long desc) {
    try {
      long key = (long) to_realm << 48 | desc << 16 >>> 16;
      Object[] linkArgs = ReflectionAccess.args(key ^ 0x6af028a20349L,
          decodeString(-1559339790 - -(char) -13855, 1559339790 - (char) -5236, (int) key), new Object[]{});
      Method linkMethod = ReflectionAccess.method(-279220444404475902L, key);
      try {
        return (String) linkMethod.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The decoded key and desc alone determine the returned label.
   */
  @Override
  public String getKeyLabel(String key, long desc) {
    try {
      Object[] labelArgs = ReflectionAccess.args(desc ^ 0x7761f914e01fL,
          decodeString(1924762950 + 14398, -1924762950 - 17812, (int) desc), new Object[]{});
      Method labelMethod = ReflectionAccess.method(2267034569029483348L, desc);
      try {
        return (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int seed, int key) {
    // The index is the low 16 bits of id ^ key ^ the constant; callers must arrange for it to fall
    // in 0..47, the size of both tables, or the array access throws.
    int index = (id ^ key ^ 0xffffdb8b) & 0xffff;
    // Decoding happens once per entry; later calls return the cached string.
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      // 256 entries, so the low byte of any char indexes it.
      int[] offsets = {
          55, 222, 13, 223, 98, 114, 150, 205, 126, 87, 18, 50, 180, 144, 27, 76,
          213, 218, 111, 7, 120, 95, 89, 31, 38, 215, 92, 106, 16, 49, 251, 139,
          236, 67, 193, 52, 78, 167, 127, 187, 206, 35, 59, 241, 105, 63, 245, 112,
          4, 134, 225, 103, 247, 91, 1, 22, 36, 5, 228, 230, 28, 131, 186, 216,
          130, 185, 146, 155, 169, 88, 34, 6, 44, 170, 135, 224, 173, 9, 168, 30,
          99, 229, 104, 128, 250, 244, 20, 197, 148, 191, 102, 53, 249, 194, 71, 79,
          82, 60, 21, 149, 73, 220, 68, 124, 183, 51, 122, 188, 84, 14, 238, 152,
          61, 235, 165, 243, 154, 141, 19, 242, 219, 86, 198, 175, 100, 158, 200, 23,
          136, 231, 37, 151, 254, 41, 11, 94, 116, 83, 240, 57, 179, 140, 85, 172,
          182, 153, 2, 115, 162, 33, 196, 74, 10, 160, 8, 42, 66, 164, 109, 137,
          142, 232, 32, 119, 96, 121, 252, 97, 125, 110, 248, 117, 69, 214, 133, 176,
          255, 163, 64, 77, 199, 237, 75, 29, 192, 108, 15, 190, 40, 207, 181, 178,
          211, 3, 47, 195, 208, 156, 81, 221, 161, 147, 239, 174, 143, 62, 138, 209,
          159, 43, 17, 25, 56, 253, 58, 212, 54, 171, 157, 246, 233, 65, 210, 201,
          177, 101, 166, 70, 189, 0, 39, 113, 26, 24, 132, 226, 227, 80, 204, 45,
          145, 107, 202, 234, 93, 118, 72, 129, 217, 90, 123, 48, 46, 203, 184, 12
      };
      // The low byte of the first encoded char picks the offset before that char is itself
      // decoded.
      int offset = offsets[chars[0] & 0xff];
      // The low byte of seed ^ key feeds even positions and the next byte feeds odd ones, each
      // reduced by offset and wrapped into 0..255. With a low byte of 10 and offset 55, evenKey is
      // -45 + 256 = 211.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // (mixed & 0xffff) >>> 8 isolates bits 8 to 15.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char its key is rotated right
      // by 3 bits within a byte and XORed with the decoded char, so each output depends on all
      // earlier chars of the same parity. For a key of 1 the rotation gives 32.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Cached by index alone, so a later call that maps to this index gets the stored string even
      // if its seed differs.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original throwable is thrown unchanged; T is inferred as
    // RuntimeException at call sites, letting checked exceptions pass without a throws clause. The
    // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
    // treats that path as ending.
    throw (T) thrown;
  }
}
