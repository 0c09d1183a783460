// Stands in for the IDE host: answers context data by the name of its key.
package com.intellij.openapi.actionSystem

fun interface DataProvider {
  fun getData(dataId: String): Any?
}
