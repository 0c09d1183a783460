// Stands in for the IDE host: tells the backend which frontend request a call must wait for.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val lastSentRequestId: Long)
