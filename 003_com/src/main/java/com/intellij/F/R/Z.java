package com.intellij.F.R;

/**
 * A licence context (the asset a product or plug-in licence is checked against); read through the keyed lookup.
 */
public class Z {
}
