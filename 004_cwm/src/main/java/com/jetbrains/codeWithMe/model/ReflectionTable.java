package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Method;

/** The reflective member lookup under the names the licence check calls; hands on to {@link MemberResolver}. */
public final class ReflectionTable {
  private ReflectionTable() {
  }

  /**
   * The lookup is by an id and key pair, and the result comes straight from MemberResolver.
   */
  public static Method method(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  /**
   * Varargs already build the array, so it is returned as given.
   */
  public static Object[] arguments(Object... args) {
    return args;
  }

  public static Object[] noArguments() {
    return MemberResolver.packArgs();
  }
}
