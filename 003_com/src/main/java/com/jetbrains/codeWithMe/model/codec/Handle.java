package com.jetbrains.codeWithMe.model.codec;

/**
 * A decoded value of the model codec: compared by content, and convertible to its raw and compressed forms.
 */
public abstract class Handle {
  /**
   * True when both handles hold the same content.
   */
  abstract boolean matches(Handle that, long flags);

  abstract Handle toRaw(short kind, long flags);

  abstract Handle toCompressed(short kind, long flags);
}
