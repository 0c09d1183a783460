package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Method;

/** The reflective member lookup under the names the startup activity calls; hands on to {@link MemberResolver}. */
public final class ReflectiveCalls {
  private ReflectiveCalls() {
  }

  public static Method methodFor(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  /**
   * Returns the varargs array itself, so a Java caller passing an array gets that same array back.
   */
  public static Object[] argumentsFor(Object... args) {
    return args;
  }
}
