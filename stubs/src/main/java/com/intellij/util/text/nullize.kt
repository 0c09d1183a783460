// Stands in for the IDE host: null for an empty (or, with nullizeSpaces, blank) string.
package com.intellij.util.text

fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
