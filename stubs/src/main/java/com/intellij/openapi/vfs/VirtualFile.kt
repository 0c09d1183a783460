// Stands in for the IDE host: a file of the virtual file system.
package com.intellij.openapi.vfs

abstract class VirtualFile {
  abstract val name: String
  abstract val path: String
}
