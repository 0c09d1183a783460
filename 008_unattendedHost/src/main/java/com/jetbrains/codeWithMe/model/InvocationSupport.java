package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Method;

/**
 * The reflective member lookup under the name the unattended host uses; it hands on to {@link MemberResolver}.
 */
public final class InvocationSupport {
  /**
   * Only static forwarding; never instantiated.
   */
  private InvocationSupport() {
  }

  public static Object[] packArguments(Object arg0) {
    return MemberResolver.packArgs(arg0);
  }

  public static Object[] packArguments(Object arg0, Object arg1) {
    return MemberResolver.packArgs(arg0, arg1);
  }

  /**
   * Both values go to MemberResolver unchanged.
   */
  public static Method findMethod(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }
}
