package com.intellij.cwm.plugin.common.control

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CodeWithMeColorsTest {
  @Test
  fun `a user whose bucket is taken gets the first free one, and its own when none is free`() {
    val own = CodeWithMeColors.calculateColorBucketForUser("alice", emptyList())
    val firstFree = (0 until CodeWithMeColors.BUCKET_COUNT).first { it != own }
    assertEquals(firstFree, CodeWithMeColors.calculateColorBucketForUser("alice", listOf(own)))
    assertEquals(own, CodeWithMeColors.calculateColorBucketForUser("alice", (0 until CodeWithMeColors.BUCKET_COUNT).toList()))
  }
}
