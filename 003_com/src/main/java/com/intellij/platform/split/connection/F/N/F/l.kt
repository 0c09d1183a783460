package com.intellij.platform.split.connection.F.N.F

/** State of a transport layer. */
interface l
