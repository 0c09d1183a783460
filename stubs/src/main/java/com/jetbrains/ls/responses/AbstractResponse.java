// Stands in for the IDE host: the licence-server client's base of every response (result code and message).
package com.jetbrains.ls.responses;

public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public String getMessage() {
    return message;
  }
}
