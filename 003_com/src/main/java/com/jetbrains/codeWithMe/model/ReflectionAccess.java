package com.jetbrains.codeWithMe.model;

import app.lookup.MemberResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The keyed member lookup under the names its callers use; every lookup is app.lookup.MemberResolver's.
 */
public final class ReflectionAccess {
  /**
   * Static lookups only, so there are no instances.
   */
  private ReflectionAccess() {
  }

  /**
   * method, getMethod, findMethod and lookupMethod all make the same MemberResolver.getMethod
   * call.
   */
  public static Method method(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  /**
   * field, getField, findField and lookupField all make the same MemberResolver.getField call.
   */
  public static Field field(long id, long key) {
    return MemberResolver.getField(id, key);
  }

  public static Method getMethod(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  public static Field getField(long id, long key) {
    return MemberResolver.getField(id, key);
  }

  /**
   * args, pack, packArgs and arguments return the varargs array itself, not a copy.
   */
  public static Object[] args(Object... values) {
    return values;
  }

  public static Object[] pack(Object... values) {
    return values;
  }

  public static Object[] packArgs(Object... values) {
    return values;
  }

  public static Method findMethod(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  public static Field findField(long id, long key) {
    return MemberResolver.getField(id, key);
  }

  public static Method lookupMethod(long id, long key) {
    return MemberResolver.getMethod(id, key);
  }

  public static Field lookupField(long id, long key) {
    return MemberResolver.getField(id, key);
  }

  public static Object[] arguments(Object... values) {
    return values;
  }

  /**
   * noArgs and emptyArgs both go through MemberResolver.packArgs with no values.
   */
  public static Object[] noArgs() {
    return MemberResolver.packArgs();
  }

  public static Object[] emptyArgs() {
    return MemberResolver.packArgs();
  }

  /**
   * Packed through MemberResolver.packArgs, unlike args, which returns its array directly.
   */
  public static Object[] elementArgs(Element element, long key) {
    return MemberResolver.packArgs(element, key);
  }

  /**
   * Order is keyPart, nodes, keyRest. keyPart is boxed to Short and keyRest to Long.
   */
  public static Object[] nodeListArgs(short keyPart, NodeList nodes, long keyRest) {
    return new Object[]{keyPart, nodes, keyRest};
  }
}
