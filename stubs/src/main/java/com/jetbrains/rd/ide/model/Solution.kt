// Stands in for the IDE host: the rd model of a client's project ("solution"), extended by feature models.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdExtensible
import com.jetbrains.rd.util.reactive.Property

class Solution(val projectId: RdProjectId) : RdExtensible() {
  val isLoaded = Property(false)
}
