// Stands in for the IDE host: rd's default error logger, writing to the platform log.
package com.jetbrains.rd.util

interface ErrorLogger {
  fun log(message: String?, throwable: Throwable?)
}

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: ErrorLogger = object : ErrorLogger {
    override fun log(message: String?, throwable: Throwable?) {
      com.intellij.openapi.diagnostic.Logger.getInstance("rd").error(message, throwable)
    }
  }
}

fun ErrorLogger.error(message: String?, throwable: Throwable? = null) = log(message, throwable)
