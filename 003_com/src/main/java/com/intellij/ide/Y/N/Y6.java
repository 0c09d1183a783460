package com.intellij.ide.Y.N;

/**
 * The licence messages of a Y_ session: the default messages for the session's channel.
 */
final class Y6 extends com.intellij.ide.Y.Z.Ff {
  private final Y_ session;
  private final com.intellij.ide.Y.Z.FR channel;

  Y6(long key, Y_ session, com.intellij.ide.Y.Z.FR channel) {
    super((short) (key >>> 48), key << 16 >>> 16, null);
    this.session = session;
    this.channel = channel;
  }

  @Override
  public com.intellij.ide.Y.Z.FR F(long key) {
    return channel;
  }
}
