package com.jetbrains.codeWithMe.model

import java.util.UUID

/** The rd model a client sends with an action about a port-forwarding suggestion. */
data class SuggestionTimestampModel(val suggestionId: UUID)
