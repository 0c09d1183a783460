package com.jetbrains.thinclient.options

/** Marks a settings page whose content is served by the backend. */
interface RemoteConfigurableMarker
