// Stands in for the IDE host: the readable dump of an rd model object (its data-class text in this stand-in).
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
