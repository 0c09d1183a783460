package com.intellij.platform.split.connection.F

/** State of the client's wire to its host. */
interface b
