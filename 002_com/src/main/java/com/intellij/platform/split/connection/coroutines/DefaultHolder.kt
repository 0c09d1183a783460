/*
 * Declares a public singleton object with no members or state.
 */
package com.intellij.platform.split.connection.coroutines

object DefaultHolder
