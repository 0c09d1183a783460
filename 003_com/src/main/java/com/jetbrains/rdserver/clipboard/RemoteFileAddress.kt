package com.jetbrains.rdserver.clipboard

import java.io.File

/** A client file path in the form the backend reads: '/' separated. */
fun String.toRemoteFileAddress(): String = replace(File.separatorChar, '/')
