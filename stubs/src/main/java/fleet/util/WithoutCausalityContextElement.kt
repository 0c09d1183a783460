// Stands in for the IDE host: a coroutine-context marker under which RPC calls carry no causality clock.
package fleet.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object WithoutCausalityContextElement : AbstractCoroutineContextElement(WithoutCausalityContextElement),
                                        CoroutineContext.Key<WithoutCausalityContextElement>
