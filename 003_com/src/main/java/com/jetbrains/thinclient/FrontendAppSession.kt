package com.jetbrains.thinclient

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.client.getFrontendSessionOrNull

/** The frontend's session with the application, or null when none is open. */
fun getFrontendAppSessionOrNull(): ClientAppSession? = ApplicationManager.getApplication().getFrontendSessionOrNull()
