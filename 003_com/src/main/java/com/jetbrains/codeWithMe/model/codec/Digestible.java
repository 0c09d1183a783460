package com.jetbrains.codeWithMe.model.codec;

/**
 * A value whose hash code is a digest of its content.
 */
public interface Digestible {
}
