package com.intellij.ide.remote;

/**
 * Outcome of a remote account call; a UserDataResult carries one.
 */
public class Result extends RemoteObjectRef {
  // what an await gives back when the call did not complete in time
  public static Result fallback() {
    // A new instance on each call, so identity comparison cannot detect the fallback.
    return new Result();
  }
}
