package com.jetbrains.codeWithMe.certs;

/** A certificate or token failed validation. */
public class TokenException extends Exception {
  public TokenException(String message) {
    super(message);
  }

  public TokenException(String message, Throwable cause) {
    super(message, cause);
  }
}
