package com.intellij.platform.split.connection.channel

/** Names the logging category of the split connection. */
class SplitConnectionHost private constructor()
