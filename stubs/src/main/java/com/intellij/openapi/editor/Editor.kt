// Stands in for the IDE host: a text editor over a document.
package com.intellij.openapi.editor

interface Editor
