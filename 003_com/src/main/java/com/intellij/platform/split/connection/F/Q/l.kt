package com.intellij.platform.split.connection.F.Q

import com.intellij.platform.split.connection.F.b

/** The wire runs over an accepted transport. */
object l : b
