/*
 * Records usage events by calling event-log APIs through java.lang.reflect. Every Method and Field
 * it uses is looked up through ReflectionAccess from a pair of longs, not by name. Most public log
 * methods share one pipeline: mix the salt into several long keys, call a first method on this
 * object to get a builder, apply value steps of the form (descriptor, 16-bit half, 48-bit half,
 * value), turn the builder into a list with a third key, and pass that list to a static flush call
 * along with the split halves of a fourth key. Request and SessionHandle objects are stored into
 * fields by startRequest and createSessionHandle, then read, used and cleared by the flush and
 * clear methods, which check OpenWebsiteAction state first. Errors reach the caller unchanged,
 * because InvocationTargetException is unwrapped to its cause and every Throwable is rethrown
 * unchecked.
 */
package com.intellij.ide.eventlog;

import com.intellij.ide.usage.Marker;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances are built only through the package-private constructor. Every public method funnels
 * its failures through rethrow, so callers may receive checked exceptions that no method here
 * declares.
 */
public class ReflectiveEventLogger {
  private final static AtomicInteger sequence;
  /**
   * Holds the long returned by a static no-argument call made in the constructor. The field is
   * final, so it stays fixed for the life of the instance.
   */
  private final long recorderId;
  /**
   * Holds the int returned by a no-argument call on the object read from a static field. It is set
   * once in the constructor.
   */
  private final int revision;
  /**
   * Declared volatile, so a value written by one thread is seen by a later read on another thread
   * without extra locking.
   */
  private volatile Request pendingRequest;
  /**
   * Declared volatile for the same reason as the field above: one thread's write is visible to
   * reads on other threads.
   */
  private volatile SessionHandle sessionHandle;

  /**
   * Both final fields must be assigned on every normal path, so any failed lookup, cast or call
   * aborts construction through rethrow instead of leaving a default value behind. All three
   * lookups in this constructor use the same salt.
   */
  ReflectiveEventLogger() {
    try {
      long salt = 97360977777932L;
      Object[] args = ReflectionAccess.noArgs();
      Method log = ReflectionAccess.method(-3134431413047510532L, salt);
      long createdAt;
      try {
        // The (Long) cast and the unboxing require the call to return a non-null Long. A null
        // result raises NullPointerException, and any other type raises ClassCastException; both
        // are then rethrown unchanged.
        createdAt = (Long) log.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Reflection wraps whatever the target throws in InvocationTargetException. Throwing
        // getTargetException() gives callers the target's own exception instead of the wrapper,
        // and every invoke in this class follows this pattern.
        throw e.getTargetException();
      }
      recorderId = createdAt;
      Field field = ReflectionAccess.field(-2889081208154876503L, salt);
      // get(null) reads a static field. The object read becomes the receiver of the next call, so
      // if the looked-up method is an instance method this field must hold a non-null object, or
      // invoke throws NullPointerException.
      Object instance = field.get(null);
      Object[] args1 = ReflectionAccess.noArgs();
      Method method_end = ReflectionAccess.method(-2889274351800837810L, salt);
      int value;
      try {
        value = (Integer) method_end.invoke(instance, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      revision = value;
    } catch (Throwable throwable) {
      // rethrow never returns normally. The outer throw exists only so the compiler accepts that
      // the final fields cannot be left unassigned on this path.
      throw rethrow(throwable);
    }
  }

  /**
   * Does not call id.log directly. It wraps id.log(list) in a Runnable and hands that Runnable to
   * a static method, so whether and when the event is logged depends on that method. The lambda
   * captures the list reference, so changes made to the list before the Runnable runs are what
   * id.log sees.
   */
  private static void logVarargs(VarargEventId id, List list, short orderMod, long salt) {
    try {
      // Keeps the low 48 bits of salt and puts orderMod in the top 16 bits. For example, salt
      // 0x1234_0000_0000_0005 with orderMod 2 becomes 0x0002_0000_0000_0005. The high bits of salt
      // are thrown away, so orderMod alone picks those bits.
      long mixedSalt = salt << 16 >>> 16 | ((long) orderMod << 48);
      // The key packed with the Runnable is the mixed salt XORed with a per-site constant, so the
      // same salt yields different keys at different call sites.
      Object[] args = ReflectionAccess.pack(mixedSalt ^ 0x14630887a516L, (Runnable) (() -> id.log(list)));
      Method log = ReflectionAccess.method(-320491625372150590L, mixedSalt);
      try {
        log.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  private EventBuilder createBuilder(long salt) {
    try {
      // The salt is XORed first and then split: the top 16 bits become orderMod and the low 48
      // bits become base. For example, mixedSalt 0x0005_0000_0000_0123 gives orderMod 5 and base
      // 0x123, and both halves are passed to each step.
      long mixedSalt = salt ^ 0x67e574520d0fL;
      int orderMod = (int) (mixedSalt >>> 48);
      long base = mixedSalt << 16 >>> 16;
      try {
        EventBuilder result = new EventBuilder();
        // The arguments follow the order of the other value steps in this class: a descriptor read
        // from a static field, the 16-bit half, the 48-bit half, then the value.
        Object[] args = ReflectionAccess.pack(ReflectionAccess.field(8073428040576927522L, salt).get(null),
            (short) orderMod, base, ReflectionAccess.field(8074165527551240020L, salt).getInt(this));
        Method method = ReflectionAccess.method(8072816688274588113L, salt);
        Object partial = null;
        try {
          // The first step returns partial, and the second step is invoked on partial, not on the
          // freshly created EventBuilder. So each step's return value is what the chain continues
          // from.
          partial = method.invoke(result, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField durationField = (EventField) ReflectionAccess.field(8074205086954600310L, salt).get(null);
        Object[] nowArgs = ReflectionAccess.noArgs();
        Method now = ReflectionAccess.method(8317398015566061073L, salt);
        long current;
        try {
          // The Long is unboxed, so the time call must not return null.
          current = (Long) now.invoke(null, nowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args2 = ReflectionAccess.pack(durationField,
            (short) orderMod, base, current - ReflectionAccess.field(8074324402939359575L, salt).getLong(this));
        Method method2 = ReflectionAccess.method(8072816688274588113L, salt);
        try {
          // The cast requires the second step to return an EventBuilder or null. Any other type
          // raises ClassCastException here.
          result = (EventBuilder) method2.invoke(partial, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only when the salt is non-negative and the chain produced null does the method call a
        // static method with 0. With a negative salt, a null result is returned as it is.
        if (salt >= 0L && result == null) {
          Object[] args4 = ReflectionAccess.pack(0);
          Method method3 = ReflectionAccess.method(8074273712406871177L, salt);
          try {
            method3.invoke(null, args4);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        // unwrapState returns its argument, so this rethrows the same IllegalStateException. The
        // outer Throwable handler would rethrow it unchanged anyway.
        throw unwrapState(e);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Makes a single static call with one key. orderMod is mixed into the top 16 bits first, so the
   * same salt with different orderMod values selects different lookups and keys.
   */
  public void logSimple(short orderMod, long salt) {
    try {
      // A negative orderMod is sign-extended by the cast to long, but shifting left by 48 discards
      // everything above bit 63. For example, orderMod -1 gives 0xFFFF_0000_0000_0000, which sets
      // only the top 16 bits.
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      // The flush key is the mixed value XORed with a constant, while the lookup itself uses the
      // unXORed mixed value.
      Object[] args = ReflectionAccess.pack(mixed ^ 0x75bf24982d89L);
      Method flush = ReflectionAccess.method(1257765856027836135L, mixed);
      try {
        flush.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends one event carrying three booleans in the fixed order first, second, third. Each boolean
   * has its own descriptor field but goes through the same step method id, so all three share one
   * step signature. Reordering the step calls changes the order in which values reach the builder.
   */
  public void logThreeFlags(short orderMod, boolean first, boolean second, boolean third, long salt) {
    try {
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      // key1 is passed whole to the first call, key2 is split for the value steps, key3 is passed
      // whole to the list call, and key4 is split for flush. Each key is the mixed salt XORed with
      // its own constant.
      long key1 = mixed ^ 0x17af2ca13e23L;
      long key2 = mixed ^ 0x704a58f3332cL;
      // Splitting reverses the mixing. For example, key2 0x8001_0000_0000_00AA gives shift2 32769
      // and base2 0xAA. The later (short) cast turns 32769 into -32767, but the 16 bits are
      // unchanged, so recombining with (long) shift << 48 restores 0x8001 in the top bits.
      int shift2 = (int) (key2 >>> 48);
      long base2 = key2 << 16 >>> 16;
      long key3 = mixed ^ 0x2829970a1334L;
      long key4 = mixed ^ 0x2e8ba1acb54dL;
      int shift3 = (int) (key4 >>> 48);
      long base3 = key4 << 16 >>> 16;
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(5632600271814313659L, mixed);
      Object builder = null;
      try {
        // The first call is invoked on this, so it can use this logger's own state. Its return
        // value is the builder that the three flag steps chain through.
        builder = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(5633809868557466981L, mixed).get(null),
          (short) shift2, base2, first);
      Method stepA = ReflectionAccess.method(5632736146637389810L, mixed);
      try {
        // Each step's return value replaces builder, so the next step runs on whatever the
        // previous one returned. If a step returns null and the next step's method is an instance
        // method, invoke fails with NullPointerException.
        builder = stepA.invoke(builder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(5633775984107568595L, mixed).get(null),
          (short) shift2, base2, second);
      Method stepB = ReflectionAccess.method(5632736146637389810L, mixed);
      try {
        builder = stepB.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(ReflectionAccess.field(5633991780794011331L, mixed).get(null),
          (short) shift2, base2, third);
      Method stepC = ReflectionAccess.method(5632736146637389810L, mixed);
      try {
        builder = stepC.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(5632856128380881231L, mixed);
      java.util.List data = null;
      try {
        // The cast requires the list call to return a java.util.List or null. Any other type
        // raises ClassCastException before flush is reached.
        data = (java.util.List) buildList.invoke(builder, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args6 = ReflectionAccess.pack(ReflectionAccess.field(5633885512817115128L, mixed).get(null),
          data, (short) shift3, base3);
      // flush takes its arguments in the order descriptor, data list, 16-bit half, 48-bit half. It
      // is invoked with a null receiver, which fits a static method.
      Method flush = ReflectionAccess.method(5632740282354952289L, mixed);
      try {
        flush.invoke(null, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Has the same shape as logThreeFlags but with two booleans. The salt is used as given, with no
   * orderMod mixing, so all 64 caller bits select the lookups.
   */
  public void logTwoFlags(long salt, boolean first, boolean second) {
    try {
      long key1 = salt ^ 0x5ef2924cf695L;
      long key2 = salt ^ 0x3917e61efb9aL;
      // shift1 and base1 are the top 16 bits and low 48 bits of key2. Both flag steps reuse this
      // same pair.
      int shift1 = (int) (key2 >>> 48);
      long base1 = key2 << 16 >>> 16;
      long key3 = salt ^ 0x617429e7db82L;
      long key4 = salt ^ 0x67d61f417dfbL;
      // shift2 and base2 come from key4 and are used only by flush.
      int shift2 = (int) (key4 >>> 48);
      long base2 = key4 << 16 >>> 16;
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(-8746749933850259955L, salt);
      Object builder = null;
      try {
        // Invoking the first call on this produces the builder that the two flag steps chain
        // through.
        builder = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(-8753796002889157657L, salt).get(null),
          (short) shift1, base1, first);
      Method stepA = ReflectionAccess.method(-8746774483118901436L, salt);
      try {
        builder = stepA.invoke(builder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(-8753660699928042491L, salt).get(null),
          (short) shift1, base1, second);
      Method stepB = ReflectionAccess.method(-8746774483118901436L, salt);
      try {
        builder = stepB.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(-8746652862216699399L, salt);
      java.util.List data = null;
      try {
        data = (java.util.List) buildList.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The descriptor for flush is read from a static field only after the list is built. So a
      // failing lookup here happens after all builder calls have already run.
      Object[] args5 = ReflectionAccess.pack(ReflectionAccess.field(-8753604092779537691L, salt).get(null),
          data, (short) shift2, base2);
      Method flush = ReflectionAccess.method(-8746612607615426345L, salt);
      try {
        flush.invoke(null, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Uses a pipeline with no value steps. A first call on this takes key1, a second call on its
   * result takes key2, and a static flush receives (template, result, shift, value). key3 is only
   * split for flush and is never passed whole.
   */
  public void logObject(long salt) {
    try {
      long key1 = salt ^ 0xcc7f17521a9L;
      long key2 = salt ^ 0x33414ade0cbeL;
      long key3 = salt ^ 0x35e37c78aac7L;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      // The template is read before any call, so if this lookup fails, nothing has been invoked
      // yet.
      Object template = ReflectionAccess.field(5889605134833774834L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method first = ReflectionAccess.method(5882017164530473265L, salt);
      Object temp = null;
      try {
        temp = first.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method second = ReflectionAccess.method(5882254877015561925L, salt);
      Object result = null;
      try {
        // The second call's receiver is the first call's result, so the two calls must run in this
        // order.
        result = second.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(template, result, (short) shift, value);
      Method flush = ReflectionAccess.method(5882149824217282539L, salt);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Has the same three-call shape as logObject. The only difference is that orderMod is first
   * mixed into the top 16 bits of the salt, and every lookup uses that mixed value.
   */
  public void logRecord(short orderMod, long salt) {
    try {
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      long key1 = mixed ^ 0x586835da95a4L;
      long key2 = mixed ^ 0x67ee8e71b8b3L;
      long key3 = mixed ^ 0x614cb8d71ecaL;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      // The descriptor is read up front from a static field and passed through untouched as
      // flush's first argument.
      Object descriptor = ReflectionAccess.field(-1895591275993461524L, mixed).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method firstCall = ReflectionAccess.method(-1897057927748293316L, mixed);
      Object temp = null;
      try {
        temp = firstCall.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method secondCall = ReflectionAccess.method(-1896962075884920120L, mixed);
      Object result = null;
      try {
        result = secondCall.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(descriptor, result, (short) shift, value);
      Method flush = ReflectionAccess.method(-1896916259351084058L, mixed);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Has the same three-call shape as logObject, with the salt used as given. key1 goes to the call
   * on this, key2 goes to the call on its result, and key3 is split for flush.
   */
  public void logPlain(long salt) {
    try {
      long key1 = salt ^ 0x5cfc467bc9bdL;
      long key2 = salt ^ 0x637afdd0e4aaL;
      long key3 = salt ^ 0x65d8cb7642d3L;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      // The descriptor is read before the chain starts, which matches the order used in logObject
      // and logRecord.
      Object descriptor = ReflectionAccess.field(-5068578739482040676L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method method1 = ReflectionAccess.method(-5065055027440635611L, salt);
      Object temp = null;
      try {
        temp = method1.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method method2 = ReflectionAccess.method(-5064957906414420271L, salt);
      Object result = null;
      try {
        result = method2.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(descriptor, result, (short) shift, value);
      Method flush = ReflectionAccess.method(-5064922157233594369L, salt);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Another instance of the three-call shape: a first call on this, a second call on its result,
   * then a static flush of the descriptor and that result.
   */
  public void logTyped(long salt) {
    try {
      long key1 = salt ^ 0x4e5ff9ff426fL;
      long key2 = salt ^ 0x71d942546f78L;
      long key3 = salt ^ 0x777b74f2c901L;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      // Each of these three-call methods uses its own field and method ids. Copying one method to
      // create another means replacing every id and constant, not just the names.
      Object descriptor = ReflectionAccess.field(3637513979894784087L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method method1 = ReflectionAccess.method(3631974885948701431L, salt);
      Object temp = null;
      try {
        temp = method1.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method method2 = ReflectionAccess.method(3632070898872759555L, salt);
      Object result = null;
      try {
        result = method2.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(descriptor, result, (short) shift, value);
      Method flush = ReflectionAccess.method(3632111874978518061L, salt);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Delegates everything to one method invoked on this. It passes the split key halves, both flags
   * in order, and a trailing null. Any building or flushing happens inside that call.
   */
  public void logFlagPair(long salt, boolean first, boolean second) {
    try {
      // Only one key is derived here: its top 16 bits become shift and its low 48 bits become
      // value, and both are passed to the delegate.
      long key = salt ^ 0x22da01a18c6fL;
      int shift = (int) (key >>> 48);
      long value = key << 16 >>> 16;
      Object[] args = ReflectionAccess.pack((short) shift, value, first, second, null);
      Method chain = ReflectionAccess.method(8403619666895108880L, salt);
      try {
        chain.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends two flags and, when orderMod is non-negative and values is non-null, four more booleans
   * that come from queries on values. Whether anything is flushed depends on
   * OpenWebsiteAction.computeFlag(). The first argument passed to flush depends on the sign of
   * orderMod.
   */
  public void logWithSet(short orderMod, long salt, @Nullable boolean first, boolean second, @Nullable Set values) {
    try {
      // The mixed value follows the same rule as in logSimple: low 48 bits from salt and top 16
      // bits from orderMod.
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      long key1 = mixed ^ 0x4a8b322988e7L;
      long key2 = mixed ^ 0x2d6e467b85e8L;
      int shift2 = (int) (key2 >>> 48);
      long value2 = key2 << 16 >>> 16;
      long key3 = mixed ^ 0x750d8982a5f0L;
      long key4 = mixed ^ 0x73afbf240389L;
      int shift3 = (int) (key4 >>> 48);
      long value3 = key4 << 16 >>> 16;
      // flowFlag is sampled once before any event work. Its value later decides whether the event
      // is sent at all.
      int flowFlag = OpenWebsiteAction.computeFlag();
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(-509090107265224577L, mixed);
      Object builder = null;
      try {
        builder = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(-512961093071717431L, mixed).get(null),
          (short) shift2, value2, first);
      Method stepA = ReflectionAccess.method(-509150254296577738L, mixed);
      try {
        builder = stepA.invoke(builder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(-512854407425096500L, mixed).get(null),
          (short) shift2, value2, second);
      Method stepB = ReflectionAccess.method(-509150254296577738L, mixed);
      try {
        // The cast requires the second flag step to return an EventBuilder or null.
        builder = (EventBuilder) stepB.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When flowFlag is 0, the method returns after the two flag steps. No list is built and
      // flush is never called for this event.
      if (flowFlag == 0) return;
      // descriptor starts out as the Set itself and stays that way only when orderMod is negative.
      // A non-negative orderMod replaces it with a static field value at the end of the block
      // below.
      Object descriptor = values;
      if (orderMod >= 0) {
        // For a non-null Set, four queries run in a fixed order. Each passes one static value to
        // the same method invoked on values and adds the Boolean answer as a step under its own
        // descriptor field. For example, if only the second query answers true, the steps add
        // false, true, false, false.
        if (values != null) {
          Object namesList = ReflectionAccess.field(-509464464477253555L, mixed).get(null);
          Object[] containsArgs = ReflectionAccess.pack(ReflectionAccess.field(-509967204214378541L, mixed).get(null));
          Method contains = ReflectionAccess.method(-304812099512389787L, mixed);
          boolean present = false;
          try {
            // The Boolean result is unboxed, so the query method must not return null.
            present = (Boolean) contains.invoke(values, containsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] addArgs = ReflectionAccess.pack(namesList, (short) shift2, value2, present);
          Method add = ReflectionAccess.method(-509150254296577738L, mixed);
          try {
            // The return value of these four added steps is discarded, unlike the two flag steps
            // above. builder therefore still refers to the object returned by the second flag
            // step.
            add.invoke(builder, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          namesList = ReflectionAccess.field(-509391334403964457L, mixed).get(null);
          containsArgs = ReflectionAccess.pack(ReflectionAccess.field(-509907551040136964L, mixed).get(null));
          contains = ReflectionAccess.method(-304812099512389787L, mixed);
          present = false;
          try {
            present = (Boolean) contains.invoke(values, containsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          addArgs = ReflectionAccess.pack(namesList, (short) shift2, value2, present);
          add = ReflectionAccess.method(-509150254296577738L, mixed);
          try {
            add.invoke(builder, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          namesList = ReflectionAccess.field(-509276328454159221L, mixed).get(null);
          containsArgs = ReflectionAccess.pack(ReflectionAccess.field(-509876336551471649L, mixed).get(null));
          contains = ReflectionAccess.method(-304812099512389787L, mixed);
          present = false;
          try {
            present = (Boolean) contains.invoke(values, containsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          addArgs = ReflectionAccess.pack(namesList, (short) shift2, value2, present);
          add = ReflectionAccess.method(-509150254296577738L, mixed);
          try {
            add.invoke(builder, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          namesList = ReflectionAccess.field(-509225344379538777L, mixed).get(null);
          containsArgs = ReflectionAccess.pack(ReflectionAccess.field(-509809632585584723L, mixed).get(null));
          contains = ReflectionAccess.method(-304812099512389787L, mixed);
          present = false;
          try {
            present = (Boolean) contains.invoke(values, containsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          addArgs = ReflectionAccess.pack(namesList, (short) shift2, value2, present);
          add = ReflectionAccess.method(-509150254296577738L, mixed);
          try {
            add.invoke(builder, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // This runs for any non-negative orderMod, including when values is null. In that case the
        // four queries are skipped but the descriptor is still replaced.
        descriptor = ReflectionAccess.field(-509687097385905120L, mixed).get(null);
      }
      Object[] args4 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(-508992614732726389L, mixed);
      Object data = null;
      try {
        data = buildList.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flush receives the descriptor chosen above, which is either the Set itself or the static
      // field value, followed by the list and the split halves of key4.
      Object[] args5 = ReflectionAccess.pack(descriptor, data, (short) shift3, value3);
      Method flush = ReflectionAccess.method(-508943774483456347L, mixed);
      try {
        flush.invoke(null, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends one event with a single boolean step. The step runs on the result of the first call on
   * this, the list call runs on the step's result, and flush sends that list.
   */
  public void logBoolean(short orderMod, long salt, boolean value) {
    try {
      // Mixing orderMod into the top 16 bits makes every lookup in this method depend on orderMod
      // as well as on the low 48 bits of salt.
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      long key1 = mixed ^ 0x65b456749472L;
      long key2 = mixed ^ 0x2512226997dL;
      int shift = (int) (key2 >>> 48);
      long value2 = key2 << 16 >>> 16;
      long key3 = mixed ^ 0x5a32eddfb965L;
      long key4 = mixed ^ 0x5c90db791f1cL;
      int shift2 = (int) (key4 >>> 48);
      long value3 = key4 << 16 >>> 16;
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(-1983142935988310806L, mixed);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(-1982109254128986316L, mixed).get(null),
          (short) shift, value2, value);
      Method method1 = ReflectionAccess.method(-1983257610718587485L, mixed);
      Object result = null;
      try {
        result = method1.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(key3);
      Method method2 = ReflectionAccess.method(-1983098041764945122L, mixed);
      java.util.List data = null;
      try {
        // The list call must return a java.util.List or null, or the cast throws before flush.
        data = (java.util.List) method2.invoke(result, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(ReflectionAccess.field(-1982408444923757966L, mixed).get(null),
          data, (short) shift2, value3);
      Method flush = ReflectionAccess.method(-1983007248282467792L, mixed);
      try {
        flush.invoke(null, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with group and context steps, in that order. A null group is reported before
   * any builder work starts. The descriptor for flush is read before the builder is created.
   */
  public void logGroup(@NotNull EventGroup group, @Nullable EventContext context, long salt) {
    try {
      long key1 = salt ^ 0x23a753332fcdL;
      long key2 = salt ^ 0x4442276122c2L;
      // shift and value are shared by both steps, and shift2 and value2 are used only by flush.
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0x1c21e89802daL;
      long key4 = salt ^ 0x1a83de3ea4a3L;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      try {
        // @NotNull is not enforced by the compiler, so a null group is checked here and reported
        // to a static method with code 1. Across this class, the group and descriptor checks use
        // the codes 1 to 8, which are the same values throwFormatted handles as its argument-error
        // cases.
        if (null == group) {
          Object[] args = ReflectionAccess.pack(1);
          Method sink = ReflectionAccess.method(6899715350879408964L, salt);
          try {
            sink.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object namesList = ReflectionAccess.field(6907784318981294919L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(6900974861184718677L, salt);
      Object builder = null;
      try {
        builder = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(6900077667334667055L, salt).get(null),
          (short) shift, value, group);
      Method stepA = ReflectionAccess.method(6901005184416149020L, salt);
      try {
        builder = stepA.invoke(builder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(6900567304402575233L, salt).get(null),
          (short) shift, value, context);
      Method stepB = ReflectionAccess.method(6901005184416149020L, salt);
      try {
        builder = stepB.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(6901160346859624609L, salt);
      Object data = null;
      try {
        data = buildList.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flush gets the descriptor read before the builder existed, together with the built list.
      Object[] args5 = ReflectionAccess.pack(namesList, data, (short) shift2, value2);
      Method flush = ReflectionAccess.method(6901123734440966543L, salt);
      try {
        flush.invoke(null, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with a single group step. A null group is reported with code 2 before anything
   * is built.
   */
  public void logGroupOnly(@NotNull EventGroup group, long salt) {
    try {
      long key1 = salt ^ 0x41d1186755ecL;
      long key2 = salt ^ 0x26346c3558e3L;
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0x7e57a3cc78fbL;
      long key4 = salt ^ 0x78f5956ade82L;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      try {
        if (null == group) {
          Object[] args = ReflectionAccess.pack(2);
          Method sink = ReflectionAccess.method(2729697012511304037L, salt);
          try {
            sink.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object namesList = ReflectionAccess.field(2737178188260603079L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method method1 = ReflectionAccess.method(2730397865951407476L, salt);
      Object temp = null;
      try {
        temp = method1.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The one step runs on the result of the call on this, and its own result is what the list
      // call is invoked on.
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(2730133975506010382L, salt).get(null),
          (short) shift, value, group);
      Method method2 = ReflectionAccess.method(2730353250528433213L, salt);
      Object result = null;
      try {
        result = method2.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(key3);
      Method method3 = ReflectionAccess.method(2730512555540750976L, salt);
      Object data = null;
      try {
        data = method3.invoke(result, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flush receives the descriptor read at the start, the list, and the split halves of key4.
      Object[] args4 = ReflectionAccess.pack(namesList, data, (short) shift2, value2);
      Method flush = ReflectionAccess.method(2730541535787123630L, salt);
      try {
        flush.invoke(null, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Has the same flow as logGroup, with group first and context second, but reports a null group
   * with code 3 and uses its own ids and constants.
   */
  public void logGroupWithData(@NotNull EventGroup group, @Nullable long salt, @Nullable EventContext context) {
    try {
      long key1 = salt ^ 0x597bf0164573L;
      long key2 = salt ^ 0x3e9e8444487cL;
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0x66fd4bbd6864L;
      long key4 = salt ^ 0x605f7d1bce1dL;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      // The null check runs before the descriptor is read and before the builder is created, so a
      // failing report stops the method with no event work done.
      try {
        if (null == group) {
          Object[] args = ReflectionAccess.pack(3);
          Method sink = ReflectionAccess.method(3854742986040506874L, salt);
          try {
            sink.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object namesList = ReflectionAccess.field(3847122720105721045L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(3853756156513467883L, salt);
      Object builder = null;
      try {
        builder = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(3854090381326274961L, salt).get(null),
          (short) shift, value, group);
      Method stepA = ReflectionAccess.method(3853728307566970018L, salt);
      try {
        builder = stepA.invoke(builder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // context may be null and is handed to the step unchanged.
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(3854456464969200959L, salt).get(null),
          (short) shift, value, context);
      Method stepB = ReflectionAccess.method(3853728307566970018L, salt);
      try {
        builder = stepB.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(3853852135069397535L, salt);
      Object data = null;
      try {
        data = buildList.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectionAccess.pack(namesList, data, (short) shift2, value2);
      Method flush = ReflectionAccess.method(3853900017475228465L, salt);
      try {
        flush.invoke(null, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with three steps in the order event, context, group. A null group is reported
   * with code 4 before the descriptor is read or any builder work starts.
   */
  public void logFusEvent(@Nullable long salt, @Nullable FusInputEvent event,
      @Nullable @NotNull EventContext context, @NotNull EventGroup group) {
    try {
      long key1 = salt ^ 0x37d2839895d2L;
      long key2 = salt ^ 0x5037f7ca98ddL;
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0x8543833b8c5L;
      long key4 = salt ^ 0xef60e951ebcL;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      try {
        if (null == group) {
          Object[] args = ReflectionAccess.pack(4);
          Method sink = ReflectionAccess.method(-1882606916055488165L, salt);
          try {
            sink.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // The descriptor is read after the null check and before the first call, so it is fixed
      // before the chain runs.
      Object namesList = ReflectionAccess.field(-1891136056678555017L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(-1884153468957266614L, salt);
      Object builder = null;
      try {
        builder = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(-1890775020578162924L, salt).get(null),
          (short) shift, value, event);
      // All three steps use the same step method id and differ only in their descriptor fields and
      // values. The order of the calls sets the order in which the values reach the builder.
      Method m1 = ReflectionAccess.method(-1884088133672545277L, salt);
      try {
        builder = m1.invoke(builder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(-1883444645627910754L, salt).get(null),
          (short) shift, value, context);
      Method m2 = ReflectionAccess.method(-1884088133672545277L, salt);
      try {
        builder = m2.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(ReflectionAccess.field(-1883326660770725584L, salt).get(null),
          (short) shift, value, group);
      Method m3 = ReflectionAccess.method(-1884088133672545277L, salt);
      try {
        builder = m3.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectionAccess.pack(key3);
      // The list call takes key3 whole, which differs from the steps, where keys are split into
      // halves.
      Method buildList = ReflectionAccess.method(-1883968436401347906L, salt);
      Object data = null;
      try {
        data = buildList.invoke(builder, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args6 = ReflectionAccess.pack(namesList, data, (short) shift2, value2);
      Method flush = ReflectionAccess.method(-1884014218559798384L, salt);
      try {
        flush.invoke(null, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads the stored Request and invokes one method on it with key1. The null guard applies only
   * when OpenWebsiteAction.getState() returns 0. In that state an empty slot ends the method
   * quietly.
   */
  public void flushRequest(long salt) {
    try {
      long key1 = salt ^ 0x6cb37485668cL;
      int flowState = OpenWebsiteAction.getState();
      Request request = null;
      try {
        Field pending = ReflectionAccess.field(-8617429861731550471L, salt);
        // The cast requires the field to hold a Request or null. A value of any other type raises
        // ClassCastException.
        request = (Request) pending.get(this);
        if (flowState == 0) {
          if (null == request) return;
          // The field is read a second time instead of reusing the first read. The value passed on
          // is the one from this second read.
          request = (Request) ReflectionAccess.field(-8617429861731550471L, salt).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args = ReflectionAccess.pack(key1);
      Method invoke = ReflectionAccess.method(-8616296572529029600L, salt);
      try {
        // The Request is the receiver, so with any non-zero state this call relies on the slot
        // being filled.
        invoke.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Creates a Request for this logger and stores it into a field before building and flushing an
   * event with context, label, event and group steps, in that order. After a successful flush it
   * may update OpenWebsiteAction state. A null group is reported with code 5.
   */
  public void startRequest(@NotNull EventGroup group, @Nullable EventContext context, @Nullable long salt,
      @Nullable String label, @Nullable FusInputEvent event) {
    try {
      // key1 goes into the Request, key2 to the first builder call, key3 is split for the four
      // steps, key4 goes to the list call, and key5 is split for flush.
      long key1 = salt ^ 0x7c52d004d8c8L;
      long key2 = salt ^ 0x4464d6a90c83L;
      long key3 = salt ^ 0x2381a2fb018cL;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      long key4 = salt ^ 0x7be26d022194L;
      long key5 = salt ^ 0x7d405ba487edL;
      int shift2 = (int) (key5 >>> 48);
      long value2 = key5 << 16 >>> 16;
      // flowFlag is sampled before the Request is created, and the later state update uses this
      // value.
      int flowFlag = OpenWebsiteAction.computeFlag();
      try {
        if (null == group) {
          Object[] args = ReflectionAccess.pack(5);
          Method sink = ReflectionAccess.method(8975341238888706058L, salt);
          try {
            sink.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // The new Request receives this logger, group, context, key1, label and event. It is stored
      // before any event is built, so it stays in place even if a later step throws.
      Request request = new Request(this, group, context, key1, label, event);
      Field field = ReflectionAccess.field(8975855115788504577L, salt);
      // Field.set replaces whatever the slot held before, so starting a second request drops the
      // reference to the first without calling any method on it.
      field.set(this, request);
      Object[] args = ReflectionAccess.pack(key2);
      Method initial = ReflectionAccess.method(8974363238721057819L, salt);
      Object builder = null;
      try {
        builder = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(8975070032644881615L, salt).get(null),
          (short) shift, value, context);
      Method stepA = ReflectionAccess.method(8974315496779992402L, salt);
      try {
        builder = stepA.invoke(builder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(8975793010728577951L, salt).get(null),
          (short) shift, value, label);
      Method stepB = ReflectionAccess.method(8974315496779992402L, salt);
      try {
        builder = stepB.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(ReflectionAccess.field(8976779704898956869L, salt).get(null),
          (short) shift, value, event);
      Method stepC = ReflectionAccess.method(8974315496779992402L, salt);
      try {
        builder = stepC.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // group is passed last here, while logFusEvent and logGroup pass it earlier. The descriptor
      // field for each step sets what it is paired with, so each id must be kept matched to its
      // own value.
      Object[] args5 = ReflectionAccess.pack(ReflectionAccess.field(8974662330718394465L, salt).get(null),
          (short) shift, value, group);
      Method stepD = ReflectionAccess.method(8974315496779992402L, salt);
      try {
        builder = stepD.invoke(builder, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args6 = ReflectionAccess.pack(key4);
      Method buildList = ReflectionAccess.method(8974476714974280687L, salt);
      java.util.List data = null;
      try {
        data = (java.util.List) buildList.invoke(builder, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] args7 = ReflectionAccess.pack(ReflectionAccess.field(8975891346892250404L, salt).get(null),
            data, (short) shift2, value2);
        Method flush = ReflectionAccess.method(8974496181959056065L, salt);
        try {
          flush.invoke(null, args7);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only after flush returns, for a non-negative salt, and while Marker.current() returns
        // null, is OpenWebsiteAction's state set to flowFlag + 1. For example, flowFlag 31 stores
        // 32 and flowFlag 0 stores 1.
        if (0 <= salt && Marker.current() == null) {
          flowFlag = 1 + flowFlag;
          OpenWebsiteAction.setState(flowFlag);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Finishes the stored Request when the state is 0 and the slot is filled, then empties the slot.
   * With any other state the Request is dropped without the finishing call.
   */
  public void clearRequest(boolean flag, long salt) {
    try {
      long key1 = salt ^ 0x16d8a7bc43d5L;
      int flowState = OpenWebsiteAction.getState();
      try {
        if (flowState == 0) {
          Field internalPending = ReflectionAccess.field(-4700725755319514030L, salt);
          // The cast and null test decide whether the finishing call happens. With an empty slot
          // and state 0, only the clearing below runs.
          if ((Request) internalPending.get(this) != null) {
            Object requestValue = ReflectionAccess.field(-4700725755319514030L, salt).get(this);
            // The finishing call receives key1 and the caller's flag.
            Object[] finishArgs = ReflectionAccess.pack(key1, flag);
            Method finishMethod = ReflectionAccess.method(-4700010772454322616L, salt);
            try {
              finishMethod.invoke(requestValue, finishArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // The slot is set to null on every path that gets past the state check, so a successful
      // return leaves it empty whatever the state was.
      ReflectionAccess.field(-4700725755319514030L, salt).set(this, null);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Works like flushRequest, but for the stored SessionHandle. Under state 0 an empty slot returns
   * quietly. Otherwise the handle is invoked with key1.
   */
  public void flushSession(long salt) {
    try {
      long key1 = salt ^ 0x919c638a3cL;
      int flowState = OpenWebsiteAction.getState();
      SessionHandle handle = null;
      try {
        Field pending = ReflectionAccess.field(-5347087085680511912L, salt);
        handle = (SessionHandle) pending.get(this);
        if (flowState == 0) {
          if (null == handle) return;
          // The handle is read again and the second value is used, matching flushRequest.
          handle = (SessionHandle) ReflectionAccess.field(-5347087085680511912L, salt).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args = ReflectionAccess.pack(key1);
      Method invoke = ReflectionAccess.method(-5347012976550585064L, salt);
      try {
        invoke.invoke(handle, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Passes key1 and the flag to the stored SessionHandle. The guard here uses computeFlag() != 0
   * rather than getState() == 0. With a non-zero flag an empty slot returns quietly; with a zero
   * flag the handle is invoked as it is.
   */
  public void setSessionFlag(long salt, boolean flag) {
    try {
      long key1 = salt ^ 0x5d7711c352faL;
      int flowFlag = OpenWebsiteAction.computeFlag();
      SessionHandle handle = null;
      try {
        Field pending = ReflectionAccess.field(6634388824783117697L, salt);
        handle = (SessionHandle) pending.get(this);
        if (flowFlag != 0) {
          if (null == handle) return;
          handle = (SessionHandle) ReflectionAccess.field(6634388824783117697L, salt).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args = ReflectionAccess.pack(key1, flag);
      Method invoke = ReflectionAccess.method(6634564600592914349L, salt);
      try {
        invoke.invoke(handle, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Has the same guard as setSessionFlag but sends only key1. The handle field is looked up with
   * the orderMod-mixed salt, so orderMod also selects the field.
   */
  public void flushSessionHandle(short orderMod, long salt) {
    try {
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      long key1 = mixed ^ 0x68afa693b929L;
      int flowFlag = OpenWebsiteAction.computeFlag();
      SessionHandle handle = null;
      try {
        Field pending = ReflectionAccess.field(6008488993511035633L, mixed);
        handle = (SessionHandle) pending.get(this);
        if (flowFlag != 0) {
          // An empty slot ends the method only while computeFlag() is non-zero.
          if (null == handle) return;
          handle = (SessionHandle) ReflectionAccess.field(6008488993511035633L, mixed).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args = ReflectionAccess.pack(key1);
      Method invoke = ReflectionAccess.method(6011470461027972322L, mixed);
      try {
        invoke.invoke(handle, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Stores a new SessionHandle built from a salt-derived key and this logger. Any handle already
   * in the slot is replaced without a call on it.
   */
  public void createSessionHandle(long salt) {
    try {
      SessionHandle handle = new SessionHandle(salt ^ 0x3033ecc43fa6L, this);
      Field field = ReflectionAccess.field(5702507708162100912L, salt);
      field.set(this, handle);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Works like clearRequest, but for the SessionHandle. Under state 0 with a filled slot, it makes
   * one call with key1 and the flag, then sets the slot to null whatever the state.
   */
  public void clearSession(long salt, boolean flag) {
    try {
      long key1 = salt ^ 0x4fcf975c2c79L;
      int flowState = OpenWebsiteAction.getState();
      try {
        if (flowState == 0) {
          Field internalPending = ReflectionAccess.field(6154511513518724346L, salt);
          if ((SessionHandle) internalPending.get(this) != null) {
            Object temp = ReflectionAccess.field(6154511513518724346L, salt).get(this);
            Object[] args = ReflectionAccess.pack(key1, flag);
            Method invokeMethod = ReflectionAccess.method(6153668410490403010L, salt);
            try {
              invokeMethod.invoke(temp, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // Clearing happens after the guarded call, so a throw from that call leaves the slot filled.
      ReflectionAccess.field(6154511513518724346L, salt).set(this, null);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with four steps in the order flag, group, descriptor, node. group must be
   * non-null (code 6). For a positive salt the descriptor must also be non-null (code 7) and is
   * replaced by a static value as flush's first argument.
   */
  public void logComplex(long salt, @NotNull boolean flag, @NotNull EventGroup group,
      @NotNull @Nullable Descriptor descriptor, @Nullable EventTarget node) {
    try {
      long key1 = salt ^ 0x328f62751943L;
      long key2 = salt ^ 0x556a1627144cL;
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0xd09d9de3454L;
      long key4 = salt ^ 0xbabef78922dL;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      try {
        if (null == group) {
          Object[] args = ReflectionAccess.pack(6);
          Method sink = ReflectionAccess.method(7588186754062755274L, salt);
          try {
            sink.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // namesList starts as the caller's descriptor. For a salt of 0 or less the descriptor is not
      // checked and is passed to flush as its first argument.
      Object namesList = descriptor;
      try {
        // Only a strictly positive salt enters this branch, so a salt of 0 skips the descriptor
        // check, unlike the >= 0 tests used elsewhere.
        if (0 < salt) {
          if (namesList == null) {
            Object[] args2 = ReflectionAccess.pack(7);
            Method sink = ReflectionAccess.method(7588186754062755274L, salt);
            try {
              sink.invoke(null, args2);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // In the positive-salt case, flush gets this static field value instead of the
          // descriptor. The descriptor itself still goes into the third step below.
          namesList = ReflectionAccess.field(7587839910029221042L, salt).get(null);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args3 = ReflectionAccess.pack(key1);
      Method firstInvoke = ReflectionAccess.method(7587194534347858395L, salt);
      Object temp = null;
      try {
        temp = firstInvoke.invoke(this, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(ReflectionAccess.field(7588412650156005893L, salt).get(null),
          (short) shift, value, flag);
      Method secondInvoke = ReflectionAccess.method(7587257566439594130L, salt);
      Object result = null;
      try {
        // Each step is invoked on the previous result (temp, result, result2, result3), so the
        // order cannot change without rewiring the receivers.
        result = secondInvoke.invoke(temp, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectionAccess.pack(ReflectionAccess.field(7587458424784326049L, salt).get(null),
          (short) shift, value, group);
      Method thirdInvoke = ReflectionAccess.method(7587257566439594130L, salt);
      Object result2 = null;
      try {
        result2 = thirdInvoke.invoke(result, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args6 = ReflectionAccess.pack(ReflectionAccess.field(7587651200409649401L, salt).get(null),
          (short) shift, value, descriptor);
      Method fourthInvoke = ReflectionAccess.method(7587257566439594130L, salt);
      Object result3 = null;
      try {
        result3 = fourthInvoke.invoke(result2, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args7 = ReflectionAccess.pack(ReflectionAccess.field(7587598077321621618L, salt).get(null),
          (short) shift, value, node);
      Method fifthInvoke = ReflectionAccess.method(7587257566439594130L, salt);
      Object result4 = null;
      try {
        result4 = fifthInvoke.invoke(result3, args7);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args8 = ReflectionAccess.pack(key3);
      Method finalInvoke = ReflectionAccess.method(7587380020030631471L, salt);
      Object resultFinal = null;
      try {
        resultFinal = finalInvoke.invoke(result4, args8);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // resultFinal is the list from the last call, paired with the namesList chosen above.
      Object[] args9 = ReflectionAccess.pack(namesList, resultFinal, (short) shift2, value2);
      Method flush = ReflectionAccess.method(7587340864982667009L, salt);
      try {
        flush.invoke(null, args9);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with flag and group steps. A null group is reported with code 8, and the flush
   * descriptor is read before the builder is created.
   */
  public void logWithGroup(long salt, @NotNull boolean flag, @NotNull EventGroup group) {
    try {
      long key1 = salt ^ 0x1752475fc899L;
      long key2 = salt ^ 0x70b7330dc596L;
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0x28d4fcf4e58eL;
      long key4 = salt ^ 0x2e76ca5243f7L;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      try {
        if (null == group) {
          Object[] args = ReflectionAccess.pack(8);
          Method sink = ReflectionAccess.method(-5146345008444017648L, salt);
          try {
            sink.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // The descriptor is fixed before any step runs, so a later step cannot affect which
      // descriptor flush receives.
      Object namesList = ReflectionAccess.field(-5145639265347749657L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(-5147327505421815807L, salt);
      Object builder = null;
      try {
        builder = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(-5146118194300466209L, salt).get(null),
          (short) shift, value, flag);
      Method stepA = ReflectionAccess.method(-5147192900787107512L, salt);
      try {
        builder = stepA.invoke(builder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(-5145867380693771141L, salt).get(null),
          (short) shift, value, group);
      Method stepB = ReflectionAccess.method(-5147192900787107512L, salt);
      try {
        builder = stepB.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(-5147073205772959755L, salt);
      Object data = null;
      try {
        data = buildList.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectionAccess.pack(namesList, data, (short) shift2, value2);
      Method flush = ReflectionAccess.method(-5147188261483831589L, salt);
      try {
        flush.invoke(null, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with flag and descriptor steps. descriptor has no null check and is passed into
   * the second step as it is.
   */
  public void logWithSession(boolean flag, Descriptor descriptor, long salt) {
    try {
      long key1 = salt ^ 0x441d141d60e5L;
      long key2 = salt ^ 0x23f8604f6deaL;
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0x7b9bafb64df2L;
      long key4 = salt ^ 0x7d399910eb8bL;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(1219727455367895165L, salt);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(1218509073268958115L, salt).get(null),
          (short) shift, value, flag);
      Method stepA = ReflectionAccess.method(1219679575901905204L, salt);
      Object builder = null;
      try {
        builder = stepA.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(1218986771976796511L, salt).get(null),
          (short) shift, value, descriptor);
      Method stepB = ReflectionAccess.method(1219679575901905204L, salt);
      try {
        // The cast requires the descriptor step to return an EventBuilder or null.
        builder = (EventBuilder) stepB.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The flush descriptor is read after both steps have run, unlike logWithGroup, so a failing
      // lookup here comes after those steps.
      Object namesList = ReflectionAccess.field(1219233883595630145L, salt).get(null);
      Object[] args4 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(1219841629552777097L, salt);
      Object data = null;
      try {
        data = buildList.invoke(builder, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectionAccess.pack(namesList, data, (short) shift2, value2);
      Method flush = ReflectionAccess.method(1219860611122378407L, salt);
      try {
        flush.invoke(null, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Has the same shape as logWithSession plus a third step for context. Both descriptor and
   * context may be null and are passed through without checks.
   */
  public void logWithSessionAndData(boolean flag, long salt, @Nullable Descriptor descriptor,
      @Nullable EventContext context) {
    try {
      long key1 = salt ^ 0x521e01a443ecL;
      long key2 = salt ^ 0x35fb75f64ee3L;
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0x6d98ba0f6efbL;
      long key4 = salt ^ 0x6b3a8ca9c882L;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(3739185795840850804L, salt);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(3738011367906492586L, salt).get(null),
          (short) shift, value, flag);
      Method stepA = ReflectionAccess.method(3739177498141229629L, salt);
      Object chain = null;
      try {
        chain = stepA.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(ReflectionAccess.field(3739008044691528278L, salt).get(null),
          (short) shift, value, descriptor);
      Method stepB = ReflectionAccess.method(3739177498141229629L, salt);
      try {
        chain = stepB.invoke(chain, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(ReflectionAccess.field(3738775896086049696L, salt).get(null),
          (short) shift, value, context);
      Method stepC = ReflectionAccess.method(3739177498141229629L, salt);
      try {
        // Only the last step's result is cast to EventBuilder, so that step must return one or
        // null.
        chain = (EventBuilder) stepC.invoke(chain, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The flush descriptor is read after all three steps, and the list is built after that.
      Object namesList = ReflectionAccess.field(3746169852815057879L, salt).get(null);
      Object[] args5 = ReflectionAccess.pack(key3);
      Method methodB = ReflectionAccess.method(3739299944255927424L, salt);
      Object elements = null;
      try {
        elements = methodB.invoke(chain, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args6 = ReflectionAccess.pack(namesList, elements, (short) shift2, value2);
      Method flush = ReflectionAccess.method(3739332119982871982L, salt);
      try {
        flush.invoke(null, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Uses the three-call shape with orderMod mixed into the salt. The descriptor comes first, then
   * a call on this, then a call on its result, then flush.
   */
  public void logOther(short orderMod, long salt) {
    try {
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      long key1 = mixed ^ 0x1a3fdc3b4461L;
      long key2 = mixed ^ 0x25b967906976L;
      long key3 = mixed ^ 0x231b5136cf0fL;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      // The descriptor is read before any call, so a failing lookup stops the method with nothing
      // invoked.
      Object namesList = ReflectionAccess.field(3779930215489218590L, mixed).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(3776560252109503737L, mixed);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method method1 = ReflectionAccess.method(3776797552269865741L, mixed);
      Object temp2 = null;
      try {
        temp2 = method1.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(namesList, temp2, (short) shift, value);
      Method flush = ReflectionAccess.method(3776706861849809443L, mixed);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with a single context step. The descriptor is read first, then the chain is
   * built, and the list is flushed.
   */
  public void logData(@Nullable EventContext context, long salt) {
    try {
      long key1 = salt ^ 0x50eabe9d8030L;
      long key2 = salt ^ 0x370fcacf8d3fL;
      int shift = (int) (key2 >>> 48);
      long value = key2 << 16 >>> 16;
      long key3 = salt ^ 0x6f6c0536ad27L;
      long key4 = salt ^ 0x69ce33900b5eL;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      Object namesList = ReflectionAccess.field(-1143342125015578506L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(-1137084829913941848L, salt);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // context may be null and is handed to the step as it is.
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(-1135243372471406468L, salt).get(null),
          (short) shift, value, context);
      Method firstInvoke = ReflectionAccess.method(-1137096323406872095L, salt);
      Object result = null;
      try {
        result = firstInvoke.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(key3);
      Method invokeStep = ReflectionAccess.method(-1136970303541676196L, salt);
      Object result2 = null;
      try {
        result2 = invokeStep.invoke(result, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(namesList, result2, (short) shift2, value2);
      Method flush = ReflectionAccess.method(-1136943174335310222L, salt);
      try {
        flush.invoke(null, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Uses the three-call shape with the salt as given: key1 on this, key2 on its result, and key3
   * split for flush.
   */
  public void logCounted(long salt) {
    try {
      long key1 = salt ^ 0xb2d535346e3L;
      long key2 = salt ^ 0x34abe8f86bf4L;
      long key3 = salt ^ 0x3209de5ecd8dL;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      Object namesList = ReflectionAccess.field(3960909385339883038L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(3957283741989125755L, salt);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method method1 = ReflectionAccess.method(3957520921898791311L, salt);
      Object temp2 = null;
      try {
        temp2 = method1.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(namesList, temp2, (short) shift, value);
      Method flush = ReflectionAccess.method(3957432563705745569L, salt);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Has the same shape as logCounted, but every lookup uses the orderMod-mixed salt, so the same
   * salt with two orderMod values selects different members.
   */
  public void logPartial(short orderMod, long salt) {
    try {
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      long key1 = mixed ^ 0xf16ca4776f1L;
      long key2 = mixed ^ 0x309071ec5be6L;
      long key3 = mixed ^ 0x3632474afd9fL;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      Object namesList = ReflectionAccess.field(496992356974163344L, mixed).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(502464321404833385L, mixed);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method method1 = ReflectionAccess.method(502701612983124381L, mixed);
      Object temp2 = null;
      try {
        temp2 = method1.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(namesList, temp2, (short) shift, value);
      Method flush = ReflectionAccess.method(502604119394656435L, mixed);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Another three-call method. The template is read from a static field before the chain and
   * passed as flush's first argument.
   */
  public void logNumbered(long salt) {
    try {
      long key1 = salt ^ 0xa311fa2c83dL;
      long key2 = salt ^ 0x35b7a409e52aL;
      long key3 = salt ^ 0x331592af4353L;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      Object template = ReflectionAccess.field(-5176242142371492469L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method method1 = ReflectionAccess.method(-5173200539952795483L, salt);
      Object intermediate = null;
      try {
        intermediate = method1.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method method2 = ReflectionAccess.method(-5172963254824747183L, salt);
      Object result = null;
      try {
        result = method2.invoke(intermediate, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(template, result, (short) shift, value);
      Method flush = ReflectionAccess.method(-5173053846375686529L, salt);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Has the same shape as logNumbered with its own ids and XOR constants. key3 is the only key
   * that is split.
   */
  public void logKey(long salt) {
    try {
      long key1 = salt ^ 0x7e5751d85472L;
      long key2 = salt ^ 0x41d1ea737965L;
      long key3 = salt ^ 0x4773dcd5df1cL;
      int shift = (int) (key3 >>> 48);
      long value = key3 << 16 >>> 16;
      Object template = ReflectionAccess.field(2622576848733674831L, salt).get(null);
      Object[] args = ReflectionAccess.pack(key1);
      Method invoke1 = ReflectionAccess.method(2628534153279941866L, salt);
      Object temp = null;
      try {
        temp = invoke1.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(key2);
      Method invoke2 = ReflectionAccess.method(2628559797460345630L, salt);
      Object result = null;
      try {
        result = invoke2.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(template, result, (short) shift, value);
      Method flush = ReflectionAccess.method(2628671206734529072L, salt);
      try {
        flush.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with one node step, using the orderMod-mixed salt. The node is passed to the
   * step without a null check.
   */
  public void logWithSetNode(short orderMod, Node node, long salt) {
    try {
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      long key1 = mixed ^ 0x2e0fa77940d5L;
      long key2 = mixed ^ 0x49ead32b4ddaL;
      int shift2 = (int) (key2 >>> 48);
      long value2 = key2 << 16 >>> 16;
      long key3 = mixed ^ 0x11891cd26dc2L;
      long key4 = mixed ^ 0x172b2a74cbbbL;
      int shift3 = (int) (key4 >>> 48);
      long value3 = key4 << 16 >>> 16;
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(3521038353562253389L, mixed);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(3515024865865110569L, mixed).get(null),
          (short) shift2, value2, node);
      Method stepA = ReflectionAccess.method(3521047509718434052L, mixed);
      Object builder = null;
      try {
        builder = stepA.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(3521205149695358905L, mixed);
      java.util.List data = null;
      try {
        data = (java.util.List) buildList.invoke(builder, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flush gets a descriptor read only after the list is built, together with the split halves
      // of key4.
      Object[] args4 = ReflectionAccess.pack(ReflectionAccess.field(3514944618333816943L, mixed).get(null),
          data, (short) shift3, value3);
      Method flush = ReflectionAccess.method(3521175894545962647L, mixed);
      try {
        flush.invoke(null, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends an event with one step for target, using the orderMod-mixed salt. target may be null and
   * is passed on as it is.
   */
  public void logNode(@Nullable EventContext target, short orderMod, long salt) {
    try {
      long mixed = salt << 16 >>> 16 | ((long) orderMod << 48);
      long key1 = mixed ^ 0x573b3ccd57d4L;
      long key2 = mixed ^ 0x30de489f5adbL;
      int shift1 = (int) (key2 >>> 48);
      long value1 = key2 << 16 >>> 16;
      long key3 = mixed ^ 0x68bd87667ac3L;
      long key4 = mixed ^ 0x6e1fb1c0dcbaL;
      int shift2 = (int) (key4 >>> 48);
      long value2 = key4 << 16 >>> 16;
      Object[] args = ReflectionAccess.pack(key1);
      Method initial = ReflectionAccess.method(2872246041903542092L, mixed);
      Object temp = null;
      try {
        temp = initial.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // shift1 and value1 come from key2 and are used only by this step. flush uses shift2 and
      // value2 from key4.
      Object[] args2 = ReflectionAccess.pack(ReflectionAccess.field(2871829793893607320L, mixed).get(null),
           (short) shift1, value1, target);
      Method stepA = ReflectionAccess.method(2872240183342700037L, mixed);
      Object result = null;
      try {
        result = stepA.invoke(temp, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.pack(key3);
      Method buildList = ReflectionAccess.method(2872360164557201592L, mixed);
      java.util.List data = null;
      try {
        data = (java.util.List) buildList.invoke(result, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionAccess.pack(ReflectionAccess.field(2866056707330120403L, mixed).get(null),
          data, (short) shift2, value2);
      Method flush = ReflectionAccess.method(2872386052442587542L, mixed);
      try {
        flush.invoke(null, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Always ends by throwing. Modes 1 to 8 produce an IllegalArgumentException and any other mode
   * produces an IllegalStateException. The message comes from formatting a template from
   * decryptString with up to three arguments. OpenWebsiteAction.computeFlag() decides how many
   * argument slots there are and whether the switch cases fall through.
   */
  private static void throwFormatted(int mode) {
    long seed = 54494584498942L;
    int flowFlag = OpenWebsiteAction.computeFlag();
    String template;
    try {
      switch (mode) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          // There are only two templates: one shared by modes 1 to 8 and one for every other mode.
          template = decryptString(39452070 - 30449, -39452070 - -15117, (int) seed);
          break;
        default:
          template = decryptString(39452070 - 30450, 39452070 - 16453, (int) seed);
          break;
      }
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    // With flowFlag 0 the array length equals mode. With a non-zero flag it is 3 for modes 1 to 8
    // and 2 otherwise. For example, mode 5 with a non-zero flag gives 3 slots.
    int count = mode;
    if (flowFlag != 0) {
      switch (mode) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          count = 3;
          break;
        default:
          count = 2;
          break;
      }
    }
    Object[] vars = new Object[count];
    try {
      // The first slot is filled only when flowFlag is non-zero. The modes share four
      // first-argument strings between them.
      if (flowFlag != 0) {
        switch (mode) {
          case 1:
          case 4:
          case 5:
          case 6:
          case 8:
            vars[0] = decryptString(39452070 - 30447, 39452070 - 18622, (int) seed);
            break;
          case 2:
          case 3:
            vars[0] = decryptString(39452070 - 30454, 39452070 - 31441, (int) seed);
            break;
          case 7:
            vars[0] = decryptString(39452070 - 30453, -39452070 - -13056, (int) seed);
            break;
          default:
            vars[0] = decryptString(39452070 - 30448, -39452070 - -30224, (int) seed);
            break;
        }
      }
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    try {
      switch (mode) {
        default:
          // The default case breaks when flowFlag is non-zero. With flowFlag 0 it falls into the
          // shared case, so the shared string overwrites vars[1].
          vars[1] = decryptString(39452070 - 30452, 39452070 - 21811, (int) seed);
          if (flowFlag != 0) {
            break;
          }
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          vars[1] = decryptString(39452070 - 30451, 39452070 - 12870, (int) seed);
          break;
      }
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    // Without the flow flag each case falls through to the next one.
    try {
      // Traced with a non-zero flowFlag: mode 2 assigns only the case-2 string and breaks, and any
      // other mode breaks at default, leaving vars[2] unset because its array has only 2 slots.
      // With flowFlag 0, mode 2 assigns the strings of cases 2 through 8 in turn, so the case-8
      // string is what remains.
      switch (mode) {
        default:
          if (flowFlag != 0) {
            break;
          }
        case 1:
          vars[2] = decryptString(39452070 - 30442, -39452070 - -6792, (int) seed);
          if (flowFlag != 0) {
            break;
          }
        case 2:
          vars[2] = decryptString(39452070 - 30441, -39452070 - -15592, (int) seed);
          if (flowFlag != 0) {
            break;
          }
        case 3:
          vars[2] = decryptString(39452070 - 30440, 39452070 - 3145, (int) seed);
          if (flowFlag != 0) {
            break;
          }
        case 4:
          vars[2] = decryptString(39452070 - 30439, -39452070 - -14232, (int) seed);
          if (flowFlag != 0) {
            break;
          }
        case 5:
          vars[2] = decryptString(39452070 - 30446, -39452070 - -3846, (int) seed);
          if (flowFlag != 0) {
            break;
          }
        case 6:
        case 7:
          vars[2] = decryptString(39452070 - 30445, -39452070 - -3120, (int) seed);
          if (flowFlag != 0) {
            break;
          }
        case 8:
          vars[2] = decryptString(39452070 - 30444, -39452070 - -15714, (int) seed);
          break;
      }
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    try {
      RuntimeException exception;
      // String.format uses as many entries of vars as the template's specifiers need and ignores
      // the rest. Entries left null are formatted as "null" by %s.
      String message = String.format(template, vars);
      switch (mode) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          exception = new IllegalArgumentException(message);
          break;
        default:
          exception = new IllegalStateException(message);
          break;
      }
      // An IllegalStateException thrown here is caught by the handler below and rethrown unchanged
      // through unwrapState. An IllegalArgumentException passes through that handler untouched.
      throw exception;
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    }
  }

  /**
   * Returns the exception it is given. Every "throw unwrapState(e)" in this class therefore
   * rethrows the same IllegalStateException object.
   */
  private static IllegalStateException unwrapState(IllegalStateException exception) {
    return exception;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    throw (T) exception;
  }

  /**
   * Has no initializer, so the value set by setState during static initialization (0x75 from
   * fillDecryptedStrings) is not reset afterwards.
   */
  private static int state;

  public static int getState() {
    return state;
  }

  public static void setState(int value) {
    state = value;
  }

  /**
   * Maps state to a flag: 31 when state is 0 and 0 for any other value. For example, after class
   * initialization state is 0x75, so this returns 0 until setState(0) is called.
   */
  public static int computeFlag() {
    int selector = getState();
    try {
      if (selector == 0) {
        return 31;
      }
      return 0;
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    }
  }

  /**
   * Holds the per-entry text unpacked by fillDecryptedStrings. decryptString reads it by index.
   */
  private static final String[] encryptedStrings;
  /**
   * Holds the decoded strings. It has the same 15 slots as the table above and is filled lazily,
   * one index at a time.
   */
  private static final String[] decryptedCache;

  static {
    // The table must be filled before the cache is used. Filling it also sets state to 0x75 as a
    // side effect of class initialization.
    encryptedStrings = fillDecryptedStrings();
    decryptedCache = new String[15];
    sequence = new AtomicInteger(0);
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decryptString(int x, int y, int z) {

    // The three arguments are folded into a 16-bit index, so callers must pick values whose (x ^ z
    // ^ 0x6c4a) & 0xffff lies in 0..14. Any other index raises ArrayIndexOutOfBoundsException at
    // the cache lookup.
    int cacheKey = (x ^ z ^ 0x6c4a) & 0xffff;
    String cached = decryptedCache[cacheKey];
    // Once an index has been decoded, later calls return the same interned String without touching
    // the table again.
    if (cached != null) return cached;

    String encrypted = encryptedStrings[cacheKey];
    char[] chars = encrypted.toCharArray();

    // Only the low byte of the first stored char is used as the selector, so the selector is
    // always in 0..255.
    int firstChar = chars[0] & 0xff;

    int countBase;
    // The selector goes through a fixed 256-way table to produce countBase. Every selector from 0
    // to 254 has its own case, and only 255 reaches the default.
    switch (firstChar) {
      case 0: countBase = 176; break;
      case 1: countBase = 27; break;
      case 2: countBase = 21; break;
      case 3: countBase = 187; break;
      case 4: countBase = 117; break;
      case 5: countBase = 132; break;
      case 6: countBase = 65; break;
      case 7: countBase = 45; break;
      case 8: countBase = 82; break;
      case 9: countBase = 245; break;
      case 10: countBase = 66; break;
      case 11: countBase = 221; break;
      case 12: countBase = 181; break;
      case 13: countBase = 175; break;
      case 14: countBase = 248; break;
      case 15: countBase = 223; break;
      case 16: countBase = 106; break;
      case 17: countBase = 185; break;
      case 18: countBase = 178; break;
      case 19: countBase = 83; break;
      case 20: countBase = 146; break;
      case 21: countBase = 125; break;
      case 22: countBase = 41; break;
      case 23: countBase = 49; break;
      case 24: countBase = 78; break;
      case 25: countBase = 231; break;
      case 26: countBase = 163; break;
      case 27: countBase = 237; break;
      case 28: countBase = 227; break;
      case 29: countBase = 30; break;
      case 30: countBase = 253; break;
      case 31: countBase = 165; break;
      case 32: countBase = 93; break;
      case 33: countBase = 160; break;
      case 34: countBase = 103; break;
      case 35: countBase = 79; break;
      case 36: countBase = 95; break;
      case 37: countBase = 9; break;
      case 38: countBase = 14; break;
      case 39: countBase = 153; break;
      case 40: countBase = 145; break;
      case 41: countBase = 155; break;
      case 42: countBase = 102; break;
      case 43: countBase = 166; break;
      case 44: countBase = 43; break;
      case 45: countBase = 1; break;
      case 46: countBase = 112; break;
      case 47: countBase = 99; break;
      case 48: countBase = 80; break;
      case 49: countBase = 229; break;
      case 50: countBase = 105; break;
      case 51: countBase = 137; break;
      case 52: countBase = 128; break;
      case 53: countBase = 144; break;
      case 54: countBase = 242; break;
      case 55: countBase = 244; break;
      case 56: countBase = 69; break;
      case 57: countBase = 39; break;
      case 58: countBase = 100; break;
      case 59: countBase = 234; break;
      case 60: countBase = 247; break;
      case 61: countBase = 214; break;
      case 62: countBase = 15; break;
      case 63: countBase = 32; break;
      case 64: countBase = 50; break;
      case 65: countBase = 87; break;
      case 66: countBase = 26; break;
      case 67: countBase = 233; break;
      case 68: countBase = 173; break;
      case 69: countBase = 208; break;
      case 70: countBase = 149; break;
      case 71: countBase = 236; break;
      case 72: countBase = 215; break;
      case 73: countBase = 226; break;
      case 74: countBase = 58; break;
      case 75: countBase = 222; break;
      case 76: countBase = 116; break;
      case 77: countBase = 76; break;
      case 78: countBase = 139; break;
      case 79: countBase = 119; break;
      case 80: countBase = 0; break;
      case 81: countBase = 129; break;
      case 82: countBase = 59; break;
      case 83: countBase = 90; break;
      case 84: countBase = 109; break;
      case 85: countBase = 135; break;
      case 86: countBase = 143; break;
      case 87: countBase = 140; break;
      case 88: countBase = 20; break;
      case 89: countBase = 67; break;
      case 90: countBase = 216; break;
      case 91: countBase = 130; break;
      case 92: countBase = 122; break;
      case 93: countBase = 150; break;
      case 94: countBase = 127; break;
      case 95: countBase = 171; break;
      case 96: countBase = 190; break;
      case 97: countBase = 169; break;
      case 98: countBase = 48; break;
      case 99: countBase = 138; break;
      case 100: countBase = 6; break;
      case 101: countBase = 193; break;
      case 102: countBase = 197; break;
      case 103: countBase = 46; break;
      case 104: countBase = 158; break;
      case 105: countBase = 63; break;
      case 106: countBase = 2; break;
      case 107: countBase = 194; break;
      case 108: countBase = 238; break;
      case 109: countBase = 147; break;
      case 110: countBase = 207; break;
      case 111: countBase = 136; break;
      case 112: countBase = 56; break;
      case 113: countBase = 225; break;
      case 114: countBase = 86; break;
      case 115: countBase = 16; break;
      case 116: countBase = 191; break;
      case 117: countBase = 74; break;
      case 118: countBase = 195; break;
      case 119: countBase = 243; break;
      case 120: countBase = 241; break;
      case 121: countBase = 162; break;
      case 122: countBase = 81; break;
      case 123: countBase = 159; break;
      case 124: countBase = 213; break;
      case 125: countBase = 77; break;
      case 126: countBase = 180; break;
      case 127: countBase = 118; break;
      case 128: countBase = 201; break;
      case 129: countBase = 97; break;
      case 130: countBase = 152; break;
      case 131: countBase = 38; break;
      case 132: countBase = 88; break;
      case 133: countBase = 183; break;
      case 134: countBase = 186; break;
      case 135: countBase = 73; break;
      case 136: countBase = 34; break;
      case 137: countBase = 148; break;
      case 138: countBase = 70; break;
      case 139: countBase = 33; break;
      case 140: countBase = 184; break;
      case 141: countBase = 218; break;
      case 142: countBase = 17; break;
      case 143: countBase = 5; break;
      case 144: countBase = 246; break;
      case 145: countBase = 251; break;
      case 146: countBase = 7; break;
      case 147: countBase = 177; break;
      case 148: countBase = 89; break;
      case 149: countBase = 199; break;
      case 150: countBase = 8; break;
      case 151: countBase = 157; break;
      case 152: countBase = 37; break;
      case 153: countBase = 44; break;
      case 154: countBase = 120; break;
      case 155: countBase = 167; break;
      case 156: countBase = 188; break;
      case 157: countBase = 239; break;
      case 158: countBase = 68; break;
      case 159: countBase = 170; break;
      case 160: countBase = 121; break;
      case 161: countBase = 53; break;
      case 162: countBase = 22; break;
      case 163: countBase = 240; break;
      case 164: countBase = 110; break;
      case 165: countBase = 182; break;
      case 166: countBase = 62; break;
      case 167: countBase = 24; break;
      case 168: countBase = 126; break;
      case 169: countBase = 107; break;
      case 170: countBase = 64; break;
      case 171: countBase = 151; break;
      case 172: countBase = 200; break;
      case 173: countBase = 217; break;
      case 174: countBase = 219; break;
      case 175: countBase = 91; break;
      case 176: countBase = 108; break;
      case 177: countBase = 23; break;
      case 178: countBase = 13; break;
      case 179: countBase = 189; break;
      case 180: countBase = 202; break;
      case 181: countBase = 252; break;
      case 182: countBase = 111; break;
      case 183: countBase = 123; break;
      case 184: countBase = 154; break;
      case 185: countBase = 174; break;
      case 186: countBase = 94; break;
      case 187: countBase = 206; break;
      case 188: countBase = 35; break;
      case 189: countBase = 52; break;
      case 190: countBase = 131; break;
      case 191: countBase = 11; break;
      case 192: countBase = 61; break;
      case 193: countBase = 196; break;
      case 194: countBase = 156; break;
      case 195: countBase = 168; break;
      case 196: countBase = 205; break;
      case 197: countBase = 235; break;
      case 198: countBase = 124; break;
      case 199: countBase = 228; break;
      case 200: countBase = 54; break;
      case 201: countBase = 101; break;
      case 202: countBase = 133; break;
      case 203: countBase = 42; break;
      case 204: countBase = 4; break;
      case 205: countBase = 254; break;
      case 206: countBase = 75; break;
      case 207: countBase = 161; break;
      case 208: countBase = 141; break;
      case 209: countBase = 224; break;
      case 210: countBase = 12; break;
      case 211: countBase = 25; break;
      case 212: countBase = 57; break;
      case 213: countBase = 10; break;
      case 214: countBase = 255; break;
      case 215: countBase = 232; break;
      case 216: countBase = 92; break;
      case 217: countBase = 19; break;
      case 218: countBase = 203; break;
      case 219: countBase = 47; break;
      case 220: countBase = 72; break;
      case 221: countBase = 212; break;
      case 222: countBase = 192; break;
      case 223: countBase = 211; break;
      case 224: countBase = 114; break;
      case 225: countBase = 36; break;
      case 226: countBase = 115; break;
      case 227: countBase = 210; break;
      case 228: countBase = 230; break;
      case 229: countBase = 209; break;
      case 230: countBase = 96; break;
      case 231: countBase = 28; break;
      case 232: countBase = 249; break;
      case 233: countBase = 204; break;
      case 234: countBase = 98; break;
      case 235: countBase = 220; break;
      case 236: countBase = 60; break;
      case 237: countBase = 40; break;
      case 238: countBase = 164; break;
      case 239: countBase = 51; break;
      case 240: countBase = 134; break;
      case 241: countBase = 31; break;
      case 242: countBase = 3; break;
      case 243: countBase = 172; break;
      case 244: countBase = 104; break;
      case 245: countBase = 250; break;
      case 246: countBase = 84; break;
      case 247: countBase = 18; break;
      case 248: countBase = 85; break;
      case 249: countBase = 113; break;
      case 250: countBase = 29; break;
      case 251: countBase = 198; break;
      case 252: countBase = 179; break;
      case 253: countBase = 55; break;
      case 254: countBase = 71; break;
      default: countBase = 142;
    }

    int len = chars.length;
    // seedX combines y and z. Its low byte seeds the even-position stream and its second byte
    // seeds the odd-position stream.
    int seedX = y ^ z;

    // Each seed is reduced by countBase and wrapped into 0..255. For example, a low byte of 5 with
    // countBase 176 gives 5 - 176 = -171, which becomes -171 + 256 = 85.
    int ptrLeft = (seedX & 0xff) - countBase;
    if (ptrLeft < 0) ptrLeft += 256;
    int ptrRight = ((seedX & 0xffff) >>> 8) - countBase;
    if (ptrRight < 0) ptrRight += 256;

    // Even and odd positions are decoded with two separate running values. Each running value
    // depends on every earlier decoded char at its parity, so a char can only be decoded after all
    // earlier chars at its parity.
    for (int i = 0; i < len; i++) {
      boolean toggle = (i % 2) == 0;
      char ch = chars[i];
      if (toggle) {
        chars[i] = (char) (ch ^ ptrLeft);
        // The running value is rotated right by 3 within 8 bits and XORed with the char just
        // decoded. For example, 0x10 rotates to 0x02, and 0x02 ^ 0x41 = 0x43 becomes the next
        // mask.
        ptrLeft = ((ptrLeft >>> 3 | ptrLeft << 5) ^ chars[i]) & 0xff;
      } else {
        chars[i] = (char) (ch ^ ptrRight);
        ptrRight = ((ptrRight >>> 3 | ptrRight << 5) ^ chars[i]) & 0xff;
      }
    }

    String result = new String(chars);
    // The decoded String is interned before caching, so equal decoded text shares one String
    // instance.
    decryptedCache[cacheKey] = result.intern();

    return decryptedCache[cacheKey];
  }

  // Unpacks the length-prefixed chunks of both data parts into the string table.
  private static String[] fillDecryptedStrings() {
    // There are 15 slots, matching the cache, so the data parts must hold at most 15 chunks in
    // total.
    String[] decoded = new String[15];
    int cursor = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk's length is fixed at 42. Each later chunk's length is taken from the single
    // char stored just before it.
    char c = 42;
    int idx = -1;
    // Runs during class initialization, so computeFlag() in this class returns 0 until the state
    // is changed.
    setState(0x75);
    int xorKey = 106;
    boolean lastPart = false;
    while (true) {
      idx = idx + 1;
      // idx is advanced past the length char before the cut. For example, after a chunk ending at
      // 42, charAt(42) gives the next length c, and the next chunk is substring(43, 43 + c).
      String part = data.substring(idx, idx + c);
      char[] chars = part.toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask repeats every 7 positions, so the char at position 7 uses the same mask as
        // position 0.
        switch (j % 7) {
          case 0: mask = 19; break;
          case 1: mask = 89; break;
          case 2: mask = 28; break;
          case 3: mask = 2; break;
          case 4: mask = 40; break;
          case 5: mask = 78; break;
          default: mask = 83; break;
        }
        // Each char is XORed with xorKey ^ mask. For example, with xorKey 106 at position 0, the
        // mask 19 gives 106 ^ 19 = 121.
        chars[j] = (char) (chars[j] ^ (xorKey ^ mask));
        j++;
      } while (j < chars.length);
      decoded[cursor++] = new String(chars).intern();
      idx = idx + c;
      // Another length char follows as long as idx is still inside the current part. When idx
      // reaches the end, the current part is finished.
      if (idx < dataLength) {
        c = data.charAt(idx);
        continue;
      }
      // There are exactly two parts. After the second part is exhausted, the table is returned.
      if (lastPart) {
        return decoded;
      }
      data = "";
      dataLength = data.length();
      // The second part starts with a chunk length of 15 and a different xorKey of 17. It uses the
      // same length-prefixed layout after that first chunk.
      c = 15;
      idx = -1;
      xorKey = 17;
      lastPart = true;
    }
  }
}
