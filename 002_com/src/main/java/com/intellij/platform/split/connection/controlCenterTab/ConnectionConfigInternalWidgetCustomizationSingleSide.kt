package com.intellij.platform.split.connection.controlCenterTab

/** A tab of the internal connection configuration widget that one side (host or client) contributes. */
interface ConnectionConfigInternalWidgetCustomizationSingleSide
