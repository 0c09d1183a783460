package com.intellij.ide.Y.N;

/**
 * A licence session that checks one descriptor at a time (Y_): it builds its descriptor and dialog model through
 * the subclass and answers the licence API from them.
 */
public abstract class YA extends YN {
  private final NJ target;
  private com.intellij.ide.Y.L settings;
  private com.intellij.ide.Y.B descriptor;

  protected YA(long key, NJ target) {
    super((short) (key >>> 48), new YS(() -> null), key << 16 >>> 16);
    this.target = target;
  }

  protected abstract com.intellij.ide.Y.B Y_4(long key);

  protected abstract com.intellij.ide.Y.Z.F5 F(com.intellij.ide.Y.S state, long key, com.intellij.ide.Y.Z.J clientHandle,
                                                com.intellij.ide.Y.Z.FA actionSource, com.intellij.ide.Y.p listener,
                                                String description);

  @Override
  public synchronized com.intellij.ide.Y.L F_4(long key) {
    if (settings == null) {
      settings = new com.intellij.ide.Y.L(target.product, key);
    }
    return settings;
  }

  @Override
  public String F_6(long key) {
    return target.hostName;
  }

  @Override
  public synchronized com.intellij.ide.Y.B F_8(long key) {
    if (descriptor == null) {
      descriptor = Y_4(key);
    }
    return descriptor;
  }

  @Override
  protected boolean J(long key) {
    return false;
  }

  // The base check: the licence server stands outside this program and refuses, so the verdict is a refusal.
  protected Y F(short keyHigh, com.intellij.ide.Y.B descriptor, boolean forced, long keyLow) {
    return Y.REFUSED;
  }
}
