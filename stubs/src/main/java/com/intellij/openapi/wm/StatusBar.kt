// Stands in for the IDE host: a frame's status bar.
package com.intellij.openapi.wm

interface StatusBar
