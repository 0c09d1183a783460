/*
 * Declares an internal singleton object with no members, visible only within its module.
 */
package com.intellij.platform.split.connection.coroutines

internal object StaticUtils
