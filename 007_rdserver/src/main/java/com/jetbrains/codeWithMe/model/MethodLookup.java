package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Method;

/**
 * The keyed member lookup under the name the component converters use; every lookup is app.lookup.MemberResolver's.
 */
public final class MethodLookup {
  private MethodLookup() {
  }

  public static Object[] invocationArguments() {
    return MemberResolver.packArgs();
  }

  /**
   * Returns whatever MemberResolver.getMethod gives for the pair; nothing is cached or checked
   * here.
   */
  public static Method resolveMethod(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }
}
