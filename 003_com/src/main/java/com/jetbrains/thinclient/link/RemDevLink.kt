package com.jetbrains.thinclient.link

/** How this client was started for its session, as the usage statistics name it. */
fun getRemDevLinkFlowType(): String = System.getProperty("remdev.link.flow.type", "direct")
