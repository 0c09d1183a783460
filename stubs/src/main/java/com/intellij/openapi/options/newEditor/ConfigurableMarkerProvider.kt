// Stands in for the IDE host: a settings page that shows a marker text beside its name.
package com.intellij.openapi.options.newEditor

interface ConfigurableMarkerProvider {
  var markerText: String?
}
