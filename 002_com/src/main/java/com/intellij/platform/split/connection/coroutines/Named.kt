/*
 * Contract for anything that exposes a readable string name.
 */
package com.intellij.platform.split.connection.coroutines

interface Named {
  val name: String
}
