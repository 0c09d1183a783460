package com.intellij.runtime.guard.errors;

/**
 * Failure raised inside a guarded call; callers catch it and rethrow it unwrapped.
 */
public class InvocationFailure extends RuntimeException {
}
