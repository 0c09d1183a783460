package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The keyed member lookup under the short names its callers use; every lookup is app.lookup.MemberResolver's.
 */
public final class k {
  private k() {
  }

  /**
   * Returns the varargs array itself.
   */
  public static Object[] a(Object... values) {
    return values;
  }

  public static Field c(long id, long key) {
    return MemberResolver.getField(id, key);
  }

  /**
   * With an id and key, d looks up a method. With no arguments it is an empty args array.
   */
  public static Method d(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  public static Object[] d() {
    return MemberResolver.packArgs();
  }
}
