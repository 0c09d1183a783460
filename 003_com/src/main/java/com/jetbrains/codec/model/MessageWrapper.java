package com.jetbrains.codec.model;

import com.jetbrains.codec.Message;

/**
 * A message that carries another one; a codec configured with it uses the inner message.
 */
public class MessageWrapper implements Message {
  private final Message message;

  /**
   * Holds the inner message as given, so a wrapper may hold another wrapper.
   */
  public MessageWrapper(Message message) {
    this.message = message;
  }

  /**
   * Removes one layer only, so a nested wrapper comes back as a wrapper.
   */
  public Message unwrap(long key) {
    return message;
  }
}
