package com.jetbrains.codec;

/**
 * What a codec is configured with: a key payload, or a wrapper around one.
 */
public interface Message {
}
