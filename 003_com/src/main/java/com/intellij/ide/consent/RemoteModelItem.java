/*
 * Implements a model item that holds a RemoteFuture of a ConnectionDescriptor. Every field read
 * and method call it makes goes through ReflectionAccess, looked up by a fixed numeric id together
 * with the caller's long key or a value derived from that key by XOR with a constant. Each such
 * call unwraps InvocationTargetException to the callee's own exception, and anything thrown leaves
 * through sneakyThrow, so checked exceptions escape undeclared. Display text is built with
 * IdeBundle from strings that decodeString decodes on first use from the table the static
 * initializer fills. setValue and start check a stored pending object and cancel it when it is not
 * done before going on, while notifyListeners and notifyUpdated walk listener collections read
 * from fields.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.remote.PropertyException;
import com.intellij.ide.remote.RemoteFuture;
import com.intellij.ide.remote.RemoteObjectRef;
import com.intellij.ide.remote.Result2;
import com.intellij.ide.sharing.ConnectionDescriptor;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fields and methods are reached through {@link ReflectionAccess} by numeric keys;
 * the trailing {@code long} parameter of each method carries the key.
 */
public class RemoteModelItem extends ModelItemBase {
  /**
   * Must be non-null: the constructor calls fail(0), which throws, before this is assigned when
   * the argument is null.
   */
  @NotNull
  private final RemoteFuture<ConnectionDescriptor> handler;
  private final boolean enabled;
  /**
   * Set once in the constructor and may be null.
   */
  @Nullable
  private final String description;
  private boolean ready;
  private Future<?> pendingTask;
  /**
   * Filled once by the static initializer with up to 18 segment strings, which decodeString reads
   * by slot index.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings. A slot stays null until decodeString handles
   * the same index, and after that the interned result is returned directly.
   */
  private static final String[] decodedStrings;

  static {
    // Holds at most 18 results, and each decoded segment takes the next slot through
    // encodedStringCounter. The two sources together must therefore not yield more than 18
    // segments.
    String[] strings = new String[18];
    int encodedStringCounter = 0;
    String source = "";
    // take is the source length, and segments keep being cut while the read position stays below
    // it.
    int take = "".length();
    // Length of the first segment, given as a char used as a number. Each later segment's length
    // is the char stored right after the previous segment.
    char skip = '$';
    // Starts at -1 because the loop increments k before each cut. The first segment therefore
    // begins at index 0, and each later cut steps over its one-char length prefix.
    int k = -1;
    // Per-source XOR base, combined with the position mask below.
    int key = 79;
    boolean lastSource = false;
    while (true) {
      k++;
      // Takes skip chars starting at k, so the source must hold at least that many or substring
      // throws.
      char[] chars = source.substring(k, k + skip).toCharArray();
      int i = 0;
      // The do-while touches chars[0] before testing the length, so every segment must be at least
      // one char long.
      do {
        int mask;
        // The mask repeats every 7 positions. For the first source, position 0 uses 79 ^ 38 = 105,
        // and position 7 uses that same value again.
        switch (i % 7) {
          case 0:
            mask = 38;
            break;
          case 1:
            mask = 47;
            break;
          case 2:
            mask = 15;
            break;
          case 3:
            mask = 79;
            break;
          case 4:
            mask = 67;
            break;
          case 5:
            mask = 34;
            break;
          default:
            mask = 8;
            break;
        }
        // Each char is changed in place by the source key combined with the position mask, so no
        // separate output buffer is needed.
        chars[i] = (char) (chars[i] ^ (key ^ mask));
        i++;
      } while (i < chars.length);
      // Interning lets equal segments share one String instance.
      String tmp = new String(chars).intern();
      strings[encodedStringCounter++] = tmp;
      // Advances past the segment just read. If more source remains, the char found there becomes
      // the next segment length, and the increment at the top of the loop steps over that length
      // char.
      if ((k += skip) < take) {
        skip = source.charAt(k);
        continue;
      }
      // The first exhaustion switches to the second source; only the second one ends the loop.
      if (lastSource) {
        break;
      }
      // the second source uses its own segment length and key
      source = "";
      take = "".length();
      skip = '\u0011';
      k = -1;
      key = 64;
      // Marks the second pass so that its exhaustion breaks out instead of restarting.
      lastSource = true;
    }
    // Assigned only after both passes complete, so both static arrays are set once during class
    // initialization.
    encodedStrings = strings;
    decodedStrings = new String[18];
  }

  /**
   * Stores the handler, the enabled flag and the description, and only the handler is checked. A
   * null handler makes fail(0) throw before any of this class's fields is set.
   */
  public RemoteModelItem(ClientSessionProxy sessionProxy,
                         @NotNull short keyHigh,
                         @NotNull RemoteFuture handler,
                         @Nullable boolean enabled,
                         @Nullable String description,
                         long key) {
    // The session proxy goes to ModelItemBase before anything here is assigned.
    super(sessionProxy);
    if (handler == null) {
      fail(0);
    }
    this.handler = handler;
    this.enabled = enabled;
    this.description = description;
  }

  /**
   * Returns the String produced by a method, chosen by id and key, that is called on an object
   * held in a field of this item. The method's own exception is rethrown unchecked.
   */
  @Nullable
  public String readText(long key) {
    try {
      // key2 is what the invoked method receives, while key itself only selects the field and the
      // method.
      long key2 = key ^ 0x5426b39a7068L;
      Object target = ReflectionAccess.field(-3130658645556540624L, key).get(this);
      Object[] os = ReflectionAccess.args(key2);
      Method method = ReflectionAccess.method(-3114743624395148136L, key);
      try {
        return (String) method.invoke(target, os);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the exception the invoked method threw,
        // not InvocationTargetException.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Rethrows any throwable, checked or not, without wrapping it.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Checks the result for null first. It then forwards the result, a key derived by XOR and the
   * flag false to a three-argument method on this.
   */
  @Override
  protected void dispatch(@NotNull Result2 result, long key) {
    try {
      long key2 = key ^ 0x58e445f2d32eL;
      try {
        // A null result triggers a static call with the argument 1. If that call returns normally,
        // the null result is still passed on below.
        if (result == null) {
          Object[] os = ReflectionAccess.args(1);
          Method method = ReflectionAccess.method(4387969274196081327L, key);
          try {
            method.invoke(null, os);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException thrown) {
        // unwrap returns its argument unchanged, so the IllegalArgumentException propagates as it
        // is.
        throw unwrap(thrown);
      }
      // The method on this is found by id from the caller's key, and it receives key2, not key.
      Object[] os = ReflectionAccess.args(result, key2, false);
      Method method = ReflectionAccess.method(4388230606801096901L, key);
      try {
        method.invoke(this, os);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Informs listener collections about a result. When markers is present it walks two collections
   * first and then checks again whether the result is complete. For a result that is not complete,
   * it sets a boolean field to true and calls each listener in one collection with the sync flag.
   */
  private void notifyListeners(@NotNull Result2 result, long key, boolean sync) {
    try {
      long key2 = key ^ 0x3086d5d61c03L;
      // Whether markers is null selects between the longer path, which walks both collections, and
      // the short path, which checks completion once.
      Marker[] markers = MarkerHolder.getMarkers();
      // A null result is reported through a static call with the argument 2, but only when markers
      // is non-null.
      if (markers != null && result == null) {
        Object[] failArgs = ReflectionAccess.args(2);
        Method failMethod = ReflectionAccess.method(-1167722948874999423L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // completed comes from a method invoked on the result itself, so the result must be non-null
      // by this point.
      Object[] completedArgs = ReflectionAccess.args(key2);
      Method isCompleted = ReflectionAccess.method(-1606766045454664217L, key);
      boolean completed;
      try {
        completed = (Boolean) isCompleted.invoke(result, completedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object listeners;
      notify:
      {
        // Skipped entirely when markers is null, which leaves the first completion check to decide
        // whether the final listeners run.
        if (markers != null) {
          // This pass runs only for a result that is not yet complete. Each listener receives a
          // value obtained from the object in another field through a further reflective call.
          if (!completed) {
            ((Collection<?>) ReflectionAccess.field(-1681049808268207839L, key).get(this))
                .forEach(listener -> {
                  try {
                    // The lambda uses fixed keys instead of the outer key, so its ids resolve the
                    // same way whatever key the caller passed.
                    long key3 = 100219499696029L;
                    long key4 = key3 ^ 0x43a32b3facf5L;
                    Object source = ReflectionAccess.field(-3750598426919914061L, key3).get(this);
                    Object[] os = ReflectionAccess.args(key4);
                    Method method = ReflectionAccess.method(-3615663607069317536L, key3);
                    Object value;
                    try {
                      value = method.invoke(source, os);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] handleArgs = ReflectionAccess.args(value);
                    Method handle = ReflectionAccess.method(-3707293008910973098L, key3);
                    try {
                      handle.invoke(listener, handleArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
          }
          ((Collection<?>) ReflectionAccess.field(-1681002212826718815L, key).get(this))
              .forEach(listener -> {
                try {
                  long key3 = 51556795012058L;
                  // Every listener in this collection receives the result itself with a fixed
                  // derived key, whether or not the result is complete.
                  Object[] os = ReflectionAccess.args(result, key3 ^ 0x63e546c5fe17L);
                  Method method = ReflectionAccess.method(-2906478547934007954L, key3);
                  try {
                    method.invoke(listener, os);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
          // With a non-positive key, the markers array becomes the collection for the final pass
          // and the completion recheck is skipped.
          if (key <= 0L) {
            listeners = markers;
            break notify;
          }
          // Completion is read again after both passes, so the test below sees any change made
          // while the listeners ran.
          Object[] recheckArgs = ReflectionAccess.args(key2);
          Method recheck = ReflectionAccess.method(-1606766045454664217L, key);
          try {
            completed = (Boolean) recheck.invoke(result, recheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A complete result ends the call here, so the flag write and the final pass happen only
        // for results that are not complete.
        if (completed) {
          return;
        }
        // The flag is set to true before the final listeners are called.
        ReflectionAccess.field(-1167645134083363322L, key).setBoolean(this, true);
        // Reads the same field id as the second pass above. On the markers path those listeners
        // are therefore called twice: once with the result and once with sync.
        listeners = ReflectionAccess.field(-1681002212826718815L, key).get(this);
      }
      ((Collection<?>) listeners).forEach(listener -> {
        try {
          long key5 = 20887393133622L;
          // Each listener receives the sync flag and a fixed derived key.
          Object[] os = ReflectionAccess.args(sync, key5 ^ 0x3f8819e86aa9L);
          Method method = ReflectionAccess.method(-2280531207593597206L, key5);
          try {
            method.invoke(listener, os);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds localized text from the model text returned by a method on this. It chooses among
   * several IdeBundle messages by the sign of key, by whether markers and the model text are null,
   * and by a boolean check. A null outcome with key >= 0 leads to a static call with 3.
   */
  @Nls
  @NotNull
  public String getDisplayText(long key) {
    try {
      long key2 = key ^ 0x425e9141da6bL;
      long key7 = key ^ 0x5881a07e06f0L;
      Marker[] markers = MarkerHolder.getMarkers();
      Object[] textArgs = ReflectionAccess.args(key2);
      Method textMethod = ReflectionAccess.method(1073152170119777314L, key);
      String modelText;
      try {
        modelText = (String) textMethod.invoke(this, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String displayText;
      resolve:
      {
        withModelText:
        {
          // descriptionKey starts as the model text and is replaced by a field value or a decoded
          // key only on the branches below.
          String descriptionKey = modelText;
          Object[] descriptionArgs = markers;
          // With key >= 0, markers present and non-null model text, the description step is
          // skipped and control goes straight to the boolean check.
          if (key >= 0L) {
            if (descriptionArgs != null) {
              if (modelText != null) {
                break withModelText;
              }
              // Reached only for a null model text with markers present; the key then comes from a
              // field of this item.
              descriptionKey = (String) ReflectionAccess.field(1073223550836980648L, key).get(this);
            }
            descriptionArgs = markers;
          }
          String descriptionText;
          if (key <= 0L) {
            // With key <= 0, the current descriptionKey is looked up with the markers array as its
            // parameters.
            descriptionText = IdeBundle.message(descriptionKey, descriptionArgs);
          } else if (descriptionArgs == null) {
            // Example: key 5 with null markers looks up the model text as a bundle key with no
            // parameters.
            descriptionText = IdeBundle.message(descriptionKey, new Object[0]);
          } else if (descriptionKey == null) {
            descriptionKey = decodeString(-958908120 - 28680, 958908120 + (char) -25826, (int) key);
            descriptionText = IdeBundle.message(descriptionKey, new Object[0]);
          } else {
            // Otherwise the field value is used as it is, with no bundle lookup.
            descriptionText = (String) ReflectionAccess.field(1073223550836980648L, key).get(this);
          }
          // The description text is wrapped in a template together with two further decoded
          // strings.
          displayText = IdeBundle.message(decodeString(-958908120 - 28679, -958908120 + -(char) -27606, (int) key),
              new Object[] {descriptionText,
                  decodeString(-958908120 - 28678, 958908120 + 32273, (int) key),
                  decodeString(-958908120 - 28677, -958908120 - 32430, (int) key)});
          // This text is final when key <= 0 or markers is present. With a positive key and no
          // markers, it is replaced below.
          if (key <= 0L || markers != null) {
            break resolve;
          }
        }
        // Reached either after the description step or directly from the skip above. A boolean
        // method on this picks the next template.
        Object[] checkArgs = ReflectionAccess.args(key7);
        Method checkMethod = ReflectionAccess.method(1073326828096302478L, key);
        boolean checked;
        try {
          checked = (Boolean) checkMethod.invoke(this, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Example: with key 5 and null markers, the description text is built and the check runs.
        // Whatever the check returns, the text is finally replaced by the last template below,
        // because neither break applies.
        if (checked) {
          displayText = IdeBundle.message(decodeString(-958908120 - 28676, -958908120 - 27317, (int) key),
              new Object[] {modelText});
          // With markers present the checked template is final; otherwise the last template below
          // overwrites it.
          if (key < 0L || markers != null) {
            break resolve;
          }
        }
        displayText = IdeBundle.message(decodeString(-958908120 - 28675, -958908120 + -(char) -27991, (int) key),
            new Object[] {modelText});
      }
      // A null text with key >= 0 leads to a static call with the argument 3.
      if (key >= 0L && displayText == null) {
        Object[] failArgs = ReflectionAccess.args(3);
        Method failMethod = ReflectionAccess.method(1073835702310602925L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return displayText;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Splits key2 into a short from its top 16 bits and a long holding its low 48 bits. It then asks
   * an object held in a field for a Boolean with those two arguments. Example: key2
   * 0x0001000000000005 gives keyHigh 1 and keyLow 5, and (long) 1 << 48 | 5 restores it.
   */
  public boolean isActive(long key) {
    try {
      long key2 = key ^ 0x41f41088f875L;
      int keyHigh = (int) (key2 >>> 48);
      // Shifting left and then unsigned right by 16 clears the top 16 bits, leaving those bits to
      // keyHigh alone.
      long keyLow = key2 << 16 >>> 16;
      Object target = ReflectionAccess.field(3886868349089163853L, key).get(this);
      Object[] os = ReflectionAccess.args((short) keyHigh, keyLow);
      Method method = ReflectionAccess.method(3655708434291322521L, key);
      try {
        // The cast unboxes the result, so the invoked method must return a non-null Boolean.
        return (Boolean) method.invoke(target, os);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rejects a null value and cancels a stored pending object that is not done. It then resolves
   * the value to a RemoteObjectRef, submits it, and stores the returned object in that same field.
   * A PropertyException from resolving or submitting is turned into a message and reported on this
   * instead of being thrown.
   */
  public void setValue(@NotNull String value, long key) {
    try {
      long key2 = key ^ 0x1a13f0b50ea1L;
      long key3 = key ^ 0x7e7239284ce4L;
      long key8 = key ^ 0x34611a5e2343L;
      long key9 = key ^ 0x79157d2150a6L;
      Marker[] markers = MarkerHolder.getMarkers();
      try {
        // A null value triggers a static call with the argument 4, and a PropertyException from
        // that call passes out unchanged through unwrap.
        if (value == null) {
          Object[] os = ReflectionAccess.args(4);
          Method method = ReflectionAccess.method(7801162383722310153L, key);
          try {
            method.invoke(null, os);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (PropertyException thrown) {
        throw unwrap(thrown);
      }
      Object task = this;
      cancelPending:
      {
        // Cancellation runs only when key >= 0 and markers is present. With null markers the block
        // is left at once. With a negative key, task stays this and the test below fails.
        if (key >= 0L) {
          if (markers == null) {
            break cancelPending;
          }
          task = ReflectionAccess.field(7801086349365017724L, key).get(task);
        }
        // A stored null means nothing is pending, so no cancel is attempted.
        if ((Future<?>) task != null && key >= 0L) {
          Object pending = ReflectionAccess.field(7801086349365017724L, key).get(this);
          Object[] doneArgs = ReflectionAccess.noArgs();
          Method isDone = ReflectionAccess.method(7584652760621891609L, key);
          boolean done;
          try {
            done = (Boolean) isDone.invoke(pending, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Only an object reported as not done gets the cancel call, which receives true as its
          // argument.
          if (!done) {
            Object running = ReflectionAccess.field(7801086349365017724L, key).get(this);
            Object[] cancelArgs = ReflectionAccess.args(true);
            Method cancelMethod = ReflectionAccess.method(7585639918942023330L, key);
            try {
              cancelMethod.invoke(running, cancelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      try {
        Object target;
        Object[] lookupArgs;
        // With key >= 0, the value is resolved by an object held in a field, using key2 and the
        // value. With a negative key, this is the target and markers are the arguments, so the
        // value is not passed on.
        if (key >= 0L) {
          target = ReflectionAccess.field(7800978822448968703L, key).get(this);
          lookupArgs = ReflectionAccess.args(key2, value);
        } else {
          target = this;
          lookupArgs = markers;
        }
        Method resolve = ReflectionAccess.method(7713885897866005299L, key);
        RemoteObjectRef ref;
        try {
          ref = (RemoteObjectRef) resolve.invoke(target, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The resolved reference goes to a method on this with key3. Whatever that method returns
        // replaces the stored pending object, in the same field that was checked and cancelled
        // above.
        Object[] submitArgs = ReflectionAccess.args(key3, ref);
        Method submit = ReflectionAccess.method(7801045304283214976L, key);
        Object submitted;
        try {
          submitted = submit.invoke(this, submitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Stored after the cancellation above, so the field now holds the latest submission.
        ReflectionAccess.field(7801086349365017724L, key).set(this, submitted);
      } catch (PropertyException thrown) {
        // A PropertyException from resolve or submit becomes a message through a static call and
        // is reported through a method on this, so setValue returns normally. The stored field
        // keeps its previous object, which may already have been cancelled.
        Object[] os = ReflectionAccess.args(thrown, key8);
        Method method = ReflectionAccess.method(7713527592322547071L, key);
        Object message;
        try {
          message = method.invoke(null, os);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reportArgs = ReflectionAccess.args(message, key9);
        Method report = ReflectionAccess.method(7801319539596478009L, key);
        try {
          report.invoke(this, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a boolean field of this item read directly by id; no method is invoked.
   */
  public boolean isReady(long key) {
    try {
      return ReflectionAccess.field(582418649639930097L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the 64-bit key with keyHigh in the top 16 bits and the low 48 bits of key, the
   * reverse of the split in isActive. It then reads a boolean field with that key.
   */
  @Override
  public boolean isSelected(short keyHigh, long key) {
    try {
      return ReflectionAccess.field(-3452024670730628646L, (long) keyHigh << 48 | key << 16 >>> 16)
          .getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the key the same way as isSelected, and cancels a stored pending object that is not
   * done when markers is present. It then creates a value with a static no-argument call and
   * passes that value to a method on this with key3 and true.
   */
  @Override
  public void start(short keyHigh, long key) {
    try {
      long key2 = (long) keyHigh << 48 | key << 16 >>> 16;
      long key3 = key2 ^ 0x6ae1c518b5dfL;
      // With null markers the pending object is not examined at all, and a new value is always
      // created.
      Marker[] markers = MarkerHolder.getMarkers();
      Object value;
      submit:
      {
        if (markers != null) {
          if ((Future<?>) ReflectionAccess.field(6490898325721041451L, key2).get(this) != null) {
            // With a non-positive key, the markers array itself is passed on instead of a freshly
            // created value, and no cancellation happens.
            if (key <= 0L) {
              value = markers;
              break submit;
            }
            Object pending = ReflectionAccess.field(6490898325721041451L, key2).get(this);
            Object[] doneArgs = ReflectionAccess.noArgs();
            Method isDone = ReflectionAccess.method(6851473190171375182L, key2);
            boolean done;
            try {
              done = (Boolean) isDone.invoke(pending, doneArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Only an object reported as not done gets the cancel call, with true as its argument.
            if (!done) {
              Object running = ReflectionAccess.field(6490898325721041451L, key2).get(this);
              Object[] cancelArgs = ReflectionAccess.args(true);
              Method cancelMethod = ReflectionAccess.method(6850766957139253493L, key2);
              try {
                cancelMethod.invoke(running, cancelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        }
        // Reached when markers is null, when the stored object is null, or after the cancellation
        // check with a positive key. The created value is what gets passed on.
        Object[] createArgs = ReflectionAccess.noArgs();
        Method create = ReflectionAccess.method(6686083274114788189L, key2);
        try {
          value = create.invoke(null, createArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] os = ReflectionAccess.args(value, key3, true);
      Method method = ReflectionAccess.method(6491677699550623284L, key2);
      try {
        method.invoke(this, os);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Calls each listener in a collection field with a fixed derived key and this item. An exception
   * from a listener stops the walk and leaves the method unchecked.
   */
  @Override
  void notifyUpdated(long key) {
    try {
      ((Collection<?>) ReflectionAccess.field(5468970742043377391L, key).get(this))
          .forEach(listener -> {
            try {
              long key2 = 52083840451952L;
              Object[] os = ReflectionAccess.args(key2 ^ 0x35d6d7fba54bL, this);
              Method method = ReflectionAccess.method(80925541905256663L, key2);
              try {
                method.invoke(listener, os);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Throws an exception whose message is a decoded pattern formatted with decoded arguments chosen
   * by messageType. Type 3 produces an IllegalStateException and every other type an
   * IllegalArgumentException. The method never returns normally, because even its own exception
   * passes unchanged through sneakyThrow.
   */
  private static void fail(int messageType) {
    try {
      // Fixed seed for decodeString, so each call site here maps to one cache slot whatever the
      // caller passed.
      long DECODER_SEED = 97425783858548L;
      Marker[] markers = MarkerHolder.getMarkers();
      String pattern;
      try {
        // Type 3 has its own pattern, and every other type shares one.
        switch (messageType) {
          case 3:
            pattern = decodeString(1254339900 - (char) -12701, -1254339900 - -(char) -13091, (int) DECODER_SEED);
            break;
          default:
            pattern = decodeString(1254339900 - (char) -12700, 1254208830 + (char) -11684, (int) DECODER_SEED);
            break;
        }
      } catch (IllegalArgumentException thrown) {
        throw unwrap(thrown);
      }

      int formatParamCount = messageType;
      // With markers present, type 3 takes two format arguments and every other type takes three,
      // matching the slots filled below.
      if (markers != null) {
        switch (messageType) {
          case 3:
            formatParamCount = 2;
            break;
          default:
            formatParamCount = 3;
            break;
        }
      }

      Object[] formatArgs = new Object[formatParamCount];
      // Slot 0 depends on the type: 1 and 2 share a string, 3 and 4 each have their own, and all
      // other types use a default.
      if (markers != null) {
        switch (messageType) {
          case 1:
          case 2:
            formatArgs[0] = decodeString(1254339900 - (char) -12699, 1254339900 - (char) -3468, (int) DECODER_SEED);
            break;
          case 3:
            formatArgs[0] = decodeString(1254339900 - (char) -12696, -1254339900 - -(char) -17478, (int) DECODER_SEED);
            break;
          case 4:
            formatArgs[0] = decodeString(1254339900 - (char) -12697, -1254208830 + -(char) -1004, (int) DECODER_SEED);
            break;
          default:
            formatArgs[0] = decodeString(1254339900 - (char) -12698, 1254208830 + (char) -7744, (int) DECODER_SEED);
            break;
        }
      }

      // without markers each case falls through to the following one
      switch (messageType) {
        // With markers present, every type except 3 gets the shared slot-1 string, and type 3 gets
        // its own.
        default:
          formatArgs[1] = decodeString(1254339900 - (char) -12694, -1254339900 - -(char) -12149, (int) DECODER_SEED);
          if (markers != null) {
            break;
          }
        case 3:
          formatArgs[1] = decodeString(1254339900 - (char) -12695, -1254208830 + -(char) -12035, (int) DECODER_SEED);
      }

      // With markers present, type 3 leaves slot 2 unset, which fits its two-element array. Types
      // 1, 2 and 4 get their own slot-2 strings, and all other types get a default.
      switch (messageType) {
        default:
          formatArgs[2] = decodeString(1254339900 - (char) -12692, 1254339900 - (char) -7979, (int) DECODER_SEED);
          if (markers != null) {
            break;
          }
        case 1:
          formatArgs[2] = decodeString(1254339900 - (char) -12693, 1254208830 + (char) -2320, (int) DECODER_SEED);
          if (markers != null) {
            break;
          }
        case 2:
          formatArgs[2] = decodeString(1254339900 - (char) -12690, -1254208830 + -(char) -7437, (int) DECODER_SEED);
          if (markers != null) {
            break;
          }
        case 3:
          if (markers != null) {
            break;
          }
        case 4:
          formatArgs[2] = decodeString(1254339900 - (char) -12691, -1254208830 + -(char) -8219, (int) DECODER_SEED);
      }

      // Example with markers present: type 3 gives a two-argument format call and an
      // IllegalStateException, while type 0 gives three arguments and an IllegalArgumentException.
      String message = String.format(pattern, formatArgs);
      RuntimeException error;
      switch (messageType) {
        case 3:
          error = new IllegalStateException(message);
          break;
        default:
          error = new IllegalArgumentException(message);
          break;
      }
      throw error;
    } catch (Throwable thrown) {
      // The exception thrown just above is caught here and rethrown unchanged, so callers receive
      // the type chosen above.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the exception as given. Callers throw the result, so the original exception leaves
   * unchanged.
   */
  private static Exception unwrap(Exception ex) {
    return ex;
  }

  /**
   * Rethrows any Throwable through an unchecked cast to T, which erasure turns into Throwable, so
   * checked exceptions escape without a throws clause. The RuntimeException return type lets call
   * sites write throw sneakyThrow(x), which tells the compiler that path ends; the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
    throw (T) ex;
  }

  /**
   * Returns the string for a slot, decoding and caching it on first use. The slot comes from
   * globalKey and DECODER_SEED, while offset and DECODER_SEED supply the two starting bytes of the
   * rolling keys.
   */
  private static String decodeString(int globalKey, int offset, int DECODER_SEED) {
    // Keeps the low 16 bits, so the index lies in 0..65535; it must fall in 0..17 to fit the
    // 18-slot arrays.
    int i = (globalKey ^ DECODER_SEED ^ 0xFFFFC3AA) & 65535;
    // Decoding happens once per slot, and later calls with the same slot return the cached,
    // interned string.
    if (decodedStrings[i] == null) {
      char[] chars = encodedStrings[i].toCharArray();
      int key2;
      // The low byte of the first encoded char picks a byte from this fixed table, so each stored
      // string must be non-empty.
      switch (chars[0] & 255) {
        case 0: {
          key2 = 41;
          break;
        }
        case 1: {
          key2 = 83;
          break;
        }
        case 2: {
          key2 = 109;
          break;
        }
        case 3: {
          key2 = (163 & 255);
          break;
        }
        case 4: {
          key2 = (165 & 255);
          break;
        }
        case 5: {
          key2 = 85;
          break;
        }
        case 6: {
          key2 = 89;
          break;
        }
        case 7: {
          key2 = (214 & 255);
          break;
        }
        case 8: {
          key2 = (132 & 255);
          break;
        }
        case 9: {
          key2 = 66;
          break;
        }
        case 10: {
          key2 = 22;
          break;
        }
        case 11: {
          key2 = (181 & 255);
          break;
        }
        case 12: {
          key2 = (236 & 255);
          break;
        }
        case 13: {
          key2 = (142 & 255);
          break;
        }
        case 14: {
          key2 = (187 & 255);
          break;
        }
        case 15: {
          key2 = (202 & 255);
          break;
        }
        case 16: {
          key2 = 3;
          break;
        }
        case 17: {
          key2 = (234 & 255);
          break;
        }
        case 18: {
          key2 = (222 & 255);
          break;
        }
        case 19: {
          key2 = 10;
          break;
        }
        case 20: {
          key2 = 48;
          break;
        }
        case 21: {
          key2 = (154 & 255);
          break;
        }
        case 22: {
          key2 = (198 & 255);
          break;
        }
        case 23: {
          key2 = 68;
          break;
        }
        case 24: {
          key2 = 127;
          break;
        }
        case 25: {
          key2 = (125 & 255);
          break;
        }
        case 26: {
          key2 = 104;
          break;
        }
        case 27: {
          key2 = (252 & 255);
          break;
        }
        case 28: {
          key2 = 16;
          break;
        }
        case 29: {
          key2 = 33;
          break;
        }
        case 30: {
          key2 = (152 & 255);
          break;
        }
        case 31: {
          key2 = 42;
          break;
        }
        case 32: {
          key2 = (185 & 255);
          break;
        }
        case 33: {
          key2 = 26;
          break;
        }
        case 34: {
          key2 = (155 & 255);
          break;
        }
        case 35: {
          key2 = (149 & 255);
          break;
        }
        case 36: {
          key2 = 114;
          break;
        }
        case 37: {
          key2 = (231 & 255);
          break;
        }
        case 38: {
          key2 = 2;
          break;
        }
        case 39: {
          key2 = (136 & 255);
          break;
        }
        case 40: {
          key2 = (250 & 255);
          break;
        }
        case 41: {
          key2 = (247 & 255);
          break;
        }
        case 42: {
          key2 = 74;
          break;
        }
        case 43: {
          key2 = 78;
          break;
        }
        case 44: {
          key2 = 40;
          break;
        }
        case 45: {
          key2 = (93 & 255);
          break;
        }
        case 46: {
          key2 = (224 & 255);
          break;
        }
        case 47: {
          key2 = 115;
          break;
        }
        case 48: {
          key2 = 32;
          break;
        }
        case 49: {
          key2 = (169 & 255);
          break;
        }
        case 50: {
          key2 = (110 & 255);
          break;
        }
        case 51: {
          key2 = 123;
          break;
        }
        case 52: {
          key2 = 39;
          break;
        }
        case 53: {
          key2 = 64;
          break;
        }
        case 54: {
          key2 = 134;
          break;
        }
        case 55: {
          key2 = 98;
          break;
        }
        case 56: {
          key2 = (241 & 255);
          break;
        }
        case 57: {
          key2 = 4;
          break;
        }
        case 58: {
          key2 = (242 & 255);
          break;
        }
        case 59: {
          key2 = 151;
          break;
        }
        case 60: {
          key2 = (147 & 255);
          break;
        }
        case 61: {
          key2 = 249;
          break;
        }
        case 62: {
          key2 = 57;
          break;
        }
        case 63: {
          key2 = 47;
          break;
        }
        case 64: {
          key2 = 238;
          break;
        }
        case 65: {
          key2 = 124;
          break;
        }
        case 66: {
          key2 = 189;
          break;
        }
        case 67: {
          key2 = (146 & 255);
          break;
        }
        case 68: {
          key2 = (118 & 255);
          break;
        }
        case 69: {
          key2 = (138 & 255);
          break;
        }
        case 70: {
          key2 = 46;
          break;
        }
        case 71: {
          key2 = (210 & 255);
          break;
        }
        case 72: {
          key2 = (230 & 255);
          break;
        }
        case 73: {
          key2 = 141;
          break;
        }
        case 74: {
          key2 = 88;
          break;
        }
        case 75: {
          key2 = (77 & 255);
          break;
        }
        case 76: {
          key2 = (194 & 255);
          break;
        }
        case 77: {
          key2 = (29 & 255);
          break;
        }
        case 78: {
          key2 = 30;
          break;
        }
        case 79: {
          key2 = (76 & 255);
          break;
        }
        case 80: {
          key2 = (213 & 255);
          break;
        }
        case 81: {
          key2 = 130;
          break;
        }
        case 82: {
          key2 = 126;
          break;
        }
        case 83: {
          key2 = 218;
          break;
        }
        case 84: {
          key2 = (168 & 255);
          break;
        }
        case 85: {
          key2 = 159;
          break;
        }
        case 86: {
          key2 = 144;
          break;
        }
        case 87: {
          key2 = 43;
          break;
        }
        case 88: {
          key2 = 255;
          break;
        }
        case 89: {
          key2 = 61;
          break;
        }
        case 90: {
          key2 = 38;
          break;
        }
        case 91: {
          key2 = (240 & 255);
          break;
        }
        case 92: {
          key2 = (80 & 255);
          break;
        }
        case 93: {
          key2 = 65;
          break;
        }
        case 94: {
          key2 = 191;
          break;
        }
        case 95: {
          key2 = 97;
          break;
        }
        case 96: {
          key2 = (23 & 255);
          break;
        }
        case 97: {
          key2 = 129;
          break;
        }
        case 98: {
          key2 = 0;
          break;
        }
        case 99: {
          key2 = 139;
          break;
        }
        case 100: {
          key2 = 208;
          break;
        }
        case 101: {
          key2 = (176 & 255);
          break;
        }
        case 102: {
          key2 = 51;
          break;
        }
        case 103: {
          key2 = (14 & 255);
          break;
        }
        case 104: {
          key2 = (183 & 255);
          break;
        }
        case 105: {
          key2 = (232 & 255);
          break;
        }
        case 106: {
          key2 = (102 & 255);
          break;
        }
        case 107: {
          key2 = 113;
          break;
        }
        case 108: {
          key2 = 253;
          break;
        }
        case 109: {
          key2 = 25;
          break;
        }
        case 110: {
          key2 = (193 & 255);
          break;
        }
        case 111: {
          key2 = 100;
          break;
        }
        case 112: {
          key2 = 195;
          break;
        }
        case 113: {
          key2 = (140 & 255);
          break;
        }
        case 114: {
          key2 = (90 & 255);
          break;
        }
        case 115: {
          key2 = 225;
          break;
        }
        case 116: {
          key2 = 199;
          break;
        }
        case 117: {
          key2 = (37 & 255);
          break;
        }
        case 118: {
          key2 = (197 & 255);
          break;
        }
        case 119: {
          key2 = 237;
          break;
        }
        case 120: {
          key2 = (229 & 255);
          break;
        }
        case 121: {
          key2 = (228 & 255);
          break;
        }
        case 122: {
          key2 = 148;
          break;
        }
        case 123: {
          key2 = (117 & 255);
          break;
        }
        case 124: {
          key2 = (5 & 255);
          break;
        }
        case 125: {
          key2 = 251;
          break;
        }
        case 126: {
          key2 = (166 & 255);
          break;
        }
        case 127: {
          key2 = (226 & 255);
          break;
        }
        case 128: {
          key2 = (9 & 255);
          break;
        }
        case 129: {
          key2 = 121;
          break;
        }
        case 130: {
          key2 = (180 & 255);
          break;
        }
        case 131: {
          key2 = (69 & 255);
          break;
        }
        case 132: {
          key2 = 54;
          break;
        }
        case 133: {
          key2 = (21 & 255);
          break;
        }
        case 134: {
          key2 = (58 & 255);
          break;
        }
        case 135: {
          key2 = (45 & 255);
          break;
        }
        case 136: {
          key2 = 71;
          break;
        }
        case 137: {
          key2 = 254;
          break;
        }
        case 138: {
          key2 = 192;
          break;
        }
        case 139: {
          key2 = (107 & 255);
          break;
        }
        case 140: {
          key2 = 35;
          break;
        }
        case 141: {
          key2 = 63;
          break;
        }
        case 142: {
          key2 = (217 & 255);
          break;
        }
        case 143: {
          key2 = (49 & 255);
          break;
        }
        case 144: {
          key2 = (60 & 255);
          break;
        }
        case 145: {
          key2 = 7;
          break;
        }
        case 146: {
          key2 = (133 & 255);
          break;
        }
        case 147: {
          key2 = 153;
          break;
        }
        case 148: {
          key2 = (186 & 255);
          break;
        }
        case 149: {
          key2 = 87;
          break;
        }
        case 150: {
          key2 = 128;
          break;
        }
        case 151: {
          key2 = (73 & 255);
          break;
        }
        case 152: {
          key2 = (190 & 255);
          break;
        }
        case 153: {
          key2 = (122 & 255);
          break;
        }
        case 154: {
          key2 = (111 & 255);
          break;
        }
        case 155: {
          key2 = 112;
          break;
        }
        case 156: {
          key2 = 11;
          break;
        }
        case 157: {
          key2 = (177 & 255);
          break;
        }
        case 158: {
          key2 = (84 & 255);
          break;
        }
        case 159: {
          key2 = (174 & 255);
          break;
        }
        case 160: {
          key2 = (178 & 255);
          break;
        }
        case 161: {
          key2 = (91 & 255);
          break;
        }
        case 162: {
          key2 = 50;
          break;
        }
        case 163: {
          key2 = 216;
          break;
        }
        case 164: {
          key2 = (31 & 255);
          break;
        }
        case 165: {
          key2 = (86 & 255);
          break;
        }
        case 166: {
          key2 = (171 & 255);
          break;
        }
        case 167: {
          key2 = 96;
          break;
        }
        case 168: {
          key2 = 13;
          break;
        }
        case 169: {
          key2 = (157 & 255);
          break;
        }
        case 170: {
          key2 = (243 & 255);
          break;
        }
        case 171: {
          key2 = (221 & 255);
          break;
        }
        case 172: {
          key2 = 94;
          break;
        }
        case 173: {
          key2 = (203 & 255);
          break;
        }
        case 174: {
          key2 = (201 & 255);
          break;
        }
        case 175: {
          key2 = 245;
          break;
        }
        case 176: {
          key2 = (79 & 255);
          break;
        }
        case 177: {
          key2 = 160;
          break;
        }
        case 178: {
          key2 = (227 & 255);
          break;
        }
        case 179: {
          key2 = 92;
          break;
        }
        case 180: {
          key2 = 27;
          break;
        }
        case 181: {
          key2 = 212;
          break;
        }
        case 182: {
          key2 = (18 & 255);
          break;
        }
        case 183: {
          key2 = (211 & 255);
          break;
        }
        case 184: {
          key2 = 81;
          break;
        }
        case 185: {
          key2 = 72;
          break;
        }
        case 186: {
          key2 = (207 & 255);
          break;
        }
        case 187: {
          key2 = (209 & 255);
          break;
        }
        case 188: {
          key2 = (150 & 255);
          break;
        }
        case 189: {
          key2 = 223;
          break;
        }
        case 190: {
          key2 = (215 & 255);
          break;
        }
        case 191: {
          key2 = 103;
          break;
        }
        case 192: {
          key2 = (200 & 255);
          break;
        }
        case 193: {
          key2 = (204 & 255);
          break;
        }
        case 194: {
          key2 = (56 & 255);
          break;
        }
        case 195: {
          key2 = (20 & 255);
          break;
        }
        case 196: {
          key2 = 75;
          break;
        }
        case 197: {
          key2 = (95 & 255);
          break;
        }
        case 198: {
          key2 = 145;
          break;
        }
        case 199: {
          key2 = 1;
          break;
        }
        case 200: {
          key2 = 8;
          break;
        }
        case 201: {
          key2 = 99;
          break;
        }
        case 202: {
          key2 = 119;
          break;
        }
        case 203: {
          key2 = (196 & 255);
          break;
        }
        case 204: {
          key2 = 179;
          break;
        }
        case 205: {
          key2 = 52;
          break;
        }
        case 206: {
          key2 = 82;
          break;
        }
        case 207: {
          key2 = 15;
          break;
        }
        case 208: {
          key2 = 59;
          break;
        }
        case 209: {
          key2 = (188 & 255);
          break;
        }
        case 210: {
          key2 = (220 & 255);
          break;
        }
        case 211: {
          key2 = 12;
          break;
        }
        case 212: {
          key2 = 24;
          break;
        }
        case 213: {
          key2 = 120;
          break;
        }
        case 214: {
          key2 = 28;
          break;
        }
        case 215: {
          key2 = (108 & 255);
          break;
        }
        case 216: {
          key2 = 143;
          break;
        }
        case 217: {
          key2 = (135 & 255);
          break;
        }
        case 218: {
          key2 = (164 & 255);
          break;
        }
        case 219: {
          key2 = (162 & 255);
          break;
        }
        case 220: {
          key2 = (131 & 255);
          break;
        }
        case 221: {
          key2 = (172 & 255);
          break;
        }
        case 222: {
          key2 = 62;
          break;
        }
        case 223: {
          key2 = (244 & 255);
          break;
        }
        case 224: {
          key2 = 55;
          break;
        }
        case 225: {
          key2 = (206 & 255);
          break;
        }
        case 226: {
          key2 = 116;
          break;
        }
        case 227: {
          key2 = 101;
          break;
        }
        case 228: {
          key2 = (170 & 255);
          break;
        }
        case 229: {
          key2 = 53;
          break;
        }
        case 230: {
          key2 = 19;
          break;
        }
        case 231: {
          key2 = (6 & 255);
          break;
        }
        case 232: {
          key2 = (34 & 255);
          break;
        }
        case 233: {
          key2 = 246;
          break;
        }
        case 234: {
          key2 = 105;
          break;
        }
        case 235: {
          key2 = (44 & 255);
          break;
        }
        case 236: {
          key2 = (248 & 255);
          break;
        }
        case 237: {
          key2 = (239 & 255);
          break;
        }
        case 238: {
          key2 = (156 & 255);
          break;
        }
        case 239: {
          key2 = (167 & 255);
          break;
        }
        case 240: {
          key2 = 137;
          break;
        }
        case 241: {
          key2 = (235 & 255);
          break;
        }
        case 242: {
          key2 = 219;
          break;
        }
        case 243: {
          key2 = 17;
          break;
        }
        case 244: {
          key2 = (182 & 255);
          break;
        }
        case 245: {
          key2 = 184;
          break;
        }
        case 246: {
          key2 = (106 & 255);
          break;
        }
        case 247: {
          key2 = (36 & 255);
          break;
        }
        case 248: {
          key2 = 67;
          break;
        }
        case 249: {
          key2 = 175;
          break;
        }
        case 250: {
          key2 = 158;
          break;
        }
        case 251: {
          key2 = (161 & 255);
          break;
        }
        case 252: {
          key2 = (233 & 255);
          break;
        }
        case 253: {
          key2 = (173 & 255);
          break;
        }
        case 254: {
          key2 = (205 & 255);
          break;
        }
        // Only 255 reaches the default, because the cases cover 0 to 254 and the mask keeps the
        // value in 0..255.
        default:
          key2 = 70;
      }
      int key = key2;
      int mixed = offset ^ DECODER_SEED;
      // k is the low byte of offset ^ DECODER_SEED minus the table byte, wrapped into 0..255. For
      // example, a low byte of 10 and a table byte of 20 give -10, which becomes 246.
      int k = (mixed & 255) - key;
      if (k < 0) {
        k += 256;
      }
      // l does the same with the second byte of offset ^ DECODER_SEED.
      int l = ((mixed & 65535) >>> 8) - key;
      if (l < 0) {
        l += 256;
      }
      // even and odd positions each run their own rolling key
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          // After the XOR, chars[j] holds the decoded char. The next even-position key is the old
          // key rotated right by 3 within 8 bits and then XORed with that char; for example, k = 1
          // rotates to 32 before the XOR.
          chars[j] ^= k;
          k = ((k >>> 3 | k << 5) ^ chars[j]) & 255;
        } else {
          chars[j] ^= l;
          // The odd positions update l the same way, so the keys at the two parities never mix.
          l = ((l >>> 3 | l << 5) ^ chars[j]) & 255;
        }
      }
      // Interned and stored so later calls return the same instance.
      decodedStrings[i] = new String(chars).intern();
    }
    return decodedStrings[i];
  }
}
