/*
 * Declares a class whose private constructor blocks instantiation from outside the class.
 */
package com.jetbrains.thinclient.flow

class ConnectionUtils private constructor()
