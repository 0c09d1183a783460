package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Method;

/**
 * The keyed member lookup under the name ReflectiveFormatter uses; every lookup is app.lookup.MemberResolver's.
 */
public final class MemberIndex {
  /**
   * Static lookups only, so there are no instances.
   */
  private MemberIndex() {
  }

  public static Method method(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  /**
   * Returns the varargs array itself, so an array passed in directly is the one returned.
   */
  public static Object[] args(Object... values) {
    return values;
  }
}
