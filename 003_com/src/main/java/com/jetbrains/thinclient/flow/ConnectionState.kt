package com.jetbrains.thinclient.flow

sealed interface ConnectionState {
  suspend fun validate()
  fun getKey(): String
}
