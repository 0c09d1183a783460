package com.intellij.platform.split.connection.F.F

import com.intellij.platform.split.connection.F.N.F.l

/** The transport was refused. */
object p : l
