// Stands in for the IDE host: the extension that names the balloon ids a plug-in reports to usage statistics.
package com.intellij.internal.statistic.collectors.fus.ui

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
