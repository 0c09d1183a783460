package com.jetbrains.rdserver.session

/** The host's part that runs remote client sessions; its name keys the session log. */
class SessionComponent
