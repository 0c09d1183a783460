/*
 * Presents a Flow<Boolean?> as Flow<Boolean>; each collect wraps the downstream collector in a
 * FlowMapper.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowAdapter(private val source: Flow<Boolean?>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect(FlowMapper(collector))
  }
}
