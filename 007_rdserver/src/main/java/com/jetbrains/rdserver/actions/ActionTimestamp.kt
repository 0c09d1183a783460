package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataProvider

/** Names the data a client action timestamp stands for: [name] is the data key it answers. */
class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String)

/**
 * What a client sends with an action to say which backend object the action is about ([model]);
 * answers the data key of its [key] with that object.
 */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) : DataProvider {
  /**
   * Called only when the requested data id equals key.name; every other id gets null.
   */
  abstract fun getData(): Any?

  override fun getData(dataId: String): Any? = if (dataId == key.name) getData() else null
}
