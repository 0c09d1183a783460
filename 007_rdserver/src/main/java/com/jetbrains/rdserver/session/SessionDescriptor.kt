package com.jetbrains.rdserver.session

/** Who an incoming session belongs to, as shown when the host is asked to accept it. */
data class SessionDescriptor(val displayName: String, val ownerName: String)
