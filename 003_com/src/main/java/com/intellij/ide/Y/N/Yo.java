package com.intellij.ide.Y.N;

/**
 * A licence context (F.R.Z) that carries a licence of its own; read through the keyed lookup.
 */
public class Yo extends com.intellij.F.R.Z {
}
