package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile

/** Zips the client's log folder into a temporary file; null when client logs are not asked for. */
suspend fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File? {
  // Returns before touching the file system, so no temporary file is made.
  if (!collectClientLogs) return null
  // File work runs on the IO dispatcher, off the caller's thread.
  return withContext(Dispatchers.IO) {
    val logDir = Path.of(PathManager.getLogPath())
    // The caller owns the temporary file. It is not deleted here, even when zipping fails.
    val zip = Files.createTempFile("client-logs", ".zip")
    // An empty zip is still returned when the log folder does not exist.
    ZipOutputStream(Files.newOutputStream(zip)).use { out ->
      if (Files.isDirectory(logDir)) {
        // The walk stream is closed by use. Entry names use '/' as zip requires, whatever the
        // platform separator.
        Files.walk(logDir).use { paths ->
          paths.filter { it.isRegularFile() }.forEach { file ->
            out.putNextEntry(ZipEntry(logDir.relativize(file).toString().replace(File.separatorChar, '/')))
            Files.copy(file, out)
            out.closeEntry()
          }
        }
      }
    }
    zip.toFile()
  }
}
