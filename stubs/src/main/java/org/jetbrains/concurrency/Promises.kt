// Stands in for the IDE host: promises that are already resolved.
@file:JvmName("Promises")
package org.jetbrains.concurrency

fun <T> resolvedPromise(): Promise<T> = object : Promise<T> {}
