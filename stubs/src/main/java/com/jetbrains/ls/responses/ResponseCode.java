// Stands in for the IDE host: the licence-server client's result code of a response.
package com.jetbrains.ls.responses;

public enum ResponseCode {
  OK,
  ERROR
}
