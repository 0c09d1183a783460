package com.intellij.cwm.plugin.common.control

import kotlin.math.absoluteValue

/** The colours that tell session users apart. */
object CodeWithMeColors {
  const val BUCKET_COUNT: Int = 8

  /** The bucket the user's name points at, or the first free one when that is taken; the name's own when none is free. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    // Int.MIN_VALUE.absoluteValue stays negative, but MIN_VALUE % 8 is 0, so preferred is always
    // 0..7.
    val preferred = userName.hashCode().absoluteValue % BUCKET_COUNT
    if (preferred !in occupiedBuckets) return preferred
    // Falls back to the lowest free bucket, not the next one after preferred.
    return (0 until BUCKET_COUNT).firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
