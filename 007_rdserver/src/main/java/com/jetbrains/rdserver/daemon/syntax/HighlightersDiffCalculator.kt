/*
 * Compares an old and a new sequence of highlighters and returns which old ones to remove and
 * which new ones to add. It walks both iterators in one merged pass, judging by start, end and
 * attribute key arrays. toList drains an iterator into a list.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

/**
 * A pair with equal start, end and key contents is dropped from both results. For example, old
 * [0,5] against new [0,5] with different keys lands in both lists.
 */
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val removed = mutableListOf<TOld>()
    val added = mutableListOf<TNew>()
    while (!old.atEnd() || !iterator.atEnd()) {
        // Old highlighters that start before the current new one
        while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
            removed.add(old.current)
            old.advance()
        }

        // New highlighters that end before the current old one
        while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
            added.add(iterator.current)
            iterator.advance()
        }

        // Once either side is exhausted, the inner loops on the next pass take every remaining
        // item.
        if (old.atEnd() || iterator.atEnd()) continue

        if (old.start != iterator.start || old.end != iterator.end || !old.textAttributesKeys.contentEquals(iterator.textAttributesKeys)) {
            removed.add(old.current)
            added.add(iterator.current)
        }
        iterator.advance()
        old.advance()
    }

    assert(old.atEnd() && iterator.atEnd())
    return Pair(removed, added)
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
    val result = mutableListOf<T>()
    try {
        while (!atEnd()) {
            result.add(current)
            advance()
        }
    } finally {
        // Dispose runs even if reading or advancing throws.
        dispose()
    }
    return result
}
