package com.intellij.cwm.plugin.join

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ExponentialRetryTest {
  @Test
  fun `a failing call is retried until it succeeds, and its last failure is rethrown once the attempts are used up`() {
    var calls = 0
    val result = runBlocking { withExponentialRetry(2.0, 3) { calls++; if (calls < 3) error("down $calls"); "up" } }
    assertEquals("up", result)
    assertEquals(3, calls)

    calls = 0
    val failure = assertThrows<IllegalStateException> { runBlocking { withExponentialRetry(2.0, 3) { calls++; error("down $calls") } } }
    assertEquals("down 3", failure.message)
    assertEquals(3, calls)
  }
}
