// Stands in for the IDE host: the outcome of a command line handed to the running application.
package com.intellij.ide

data class CliResult(val exitCode: Int, val message: String?)
