/*
 * Declares a module-internal class whose only member is an empty companion object.
 */
package com.intellij.platform.split.connection.coroutines2

internal class SplitConnectionUtils {
  companion object
}
