/*
 * Empty class; its private constructor prevents creating instances from outside.
 */
package com.intellij.platform.split.connection.channel

class ConnectionUtils private constructor()
