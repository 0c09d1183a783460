package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The reflective member lookup under the names this part calls; hands on to {@link MemberResolver}. */
public final class Reflection2 {
  private Reflection2() {
  }

  public static Method method(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  public static Method resolveMethod(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  public static Field field(long id, long key) {
    return MemberResolver.getField(id, key);
  }

  public static Object[] args(Object... args) {
    return args;
  }

  public static Object[] noArgs() {
    return MemberResolver.packArgs();
  }

  public static Object[] invocationArgs() {
    return MemberResolver.packArgs();
  }

  public static Object[] invokeArgs() {
    return MemberResolver.packArgs();
  }
}
