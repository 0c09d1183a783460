// Stands in for the IDE host: an rd signal, fired on one side and advised on the other.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.reactive.Signal

class RdSignal<T> : Signal<T>()
