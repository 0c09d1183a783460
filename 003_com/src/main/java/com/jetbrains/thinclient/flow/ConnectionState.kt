/*
 * Sealed contract for connection states: a key, display text, suspending validation and connection
 * start.
 */
package com.jetbrains.thinclient.flow

sealed interface ConnectionState {
  suspend fun validate()
  fun getKey(): String
  val presentableState: String
  suspend fun startConnection()
}
