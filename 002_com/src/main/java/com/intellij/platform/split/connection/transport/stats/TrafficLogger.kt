/*
 * Shared logger keyed to TrafficCounter, used for sample tracing.
 */
package com.intellij.platform.split.connection.transport.stats

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(TrafficCounter::class.java)
