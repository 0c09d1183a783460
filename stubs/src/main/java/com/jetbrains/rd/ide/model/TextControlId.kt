// Stands in for the IDE host: rd ids of documents and of the text controls (editors) showing them.
package com.jetbrains.rd.ide.model

data class RdDocumentId(val value: Int)

data class TextControlId(val documentId: RdDocumentId, val editorId: Int)
