/*
 * Provides one top-level logger whose category is the SessionComponent class.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(SessionComponent::class.java)
