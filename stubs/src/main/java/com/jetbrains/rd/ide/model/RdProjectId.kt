// Stands in for the IDE host: the rd model id of a project, shared by backend and client.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
