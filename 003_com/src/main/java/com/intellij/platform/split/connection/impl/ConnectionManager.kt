package com.intellij.platform.split.connection.impl

/** The same connection manager under the name the SSH-agent endpoint imports. */
typealias ConnectionManager = com.intellij.platform.split.connection.client.manager.ConnectionManager
