package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The keyed member lookup under the name TrialSurveyFlow uses; every lookup is app.lookup.MemberResolver's.
 */
public final class ReflectiveAccess {
  private ReflectiveAccess() {
  }

  public static Field field(long id, long key) {
    return MemberResolver.getField(id, key);
  }

  public static Method method(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  /**
   * Returns the varargs array itself.
   */
  public static Object[] args(Object... values) {
    return values;
  }

  /**
   * Goes through MemberResolver.packArgs, not an empty varargs array.
   */
  public static Object[] noArgs() {
    return MemberResolver.packArgs();
  }
}
