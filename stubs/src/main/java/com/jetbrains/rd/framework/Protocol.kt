// Stands in for the IDE host: an rd protocol held in process; its models are the ones both sides see.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.RdExtensible

class Protocol(override val name: String) : RdExtensible(), IProtocol
